package app.ui.handlers;

import dorrovex.txtpad.activities.ReadActivity;

/**
 * Loads text into the reader's WebView. Because the MIME type is text/plain, html is shown as
 * literal text rather than rendered markup.
 */
@g.k.j.a.e_2(c = "dorrovex.txtpad.activities.ReadActivity$loadTextInWebView$1",
        f = "ReadActivity.kt",
        l = {},
        m = "invokeSuspend")
public final class LoadTextCoroutine extends g.k.j.a.h_2 implements g.n.a.p {

    public final ReadActivity activity;

    public final String html;

    public final String encoding;

    public LoadTextCoroutine(ReadActivity activity, String html, String encoding,
                             g.k.d_2<? super LoadTextCoroutine> continuation) {
        super(2, (g.k.d_2) continuation);
        this.activity = activity;
        this.html = html;
        this.encoding = encoding;
    }

    @Override
    public final g.k.d_2<g.i_2> a(Object scope, g.k.d_2<?> continuation) {
        return (g.k.d_2<g.i_2>) (g.k.d_2) new LoadTextCoroutine(this.activity, this.html, this.encoding, (g.k.d_2) continuation);
    }

    @Override
    public Object i(Object scope, Object continuation) {
        g.k.d_2 completion = (g.k.d_2) continuation;
        if (completion != null) {
            completion.d();
        }
        g.i_2 unit = g.i_2.a;
        f.b.a.a.a.t0(unit);
        // Uses a null base URL. The encoding goes into both the MIME charset and the encoding
        // argument, for example "text/plain; charset=UTF-8".
        ReadActivity.getBinding(this.activity).editorBinding.webView.loadDataWithBaseURL(
                null,
                this.html,
                "text/plain; charset=" + this.encoding,
                this.encoding,
                null);
        return unit;
    }

    @Override
    public final Object f(Object result) {
        f.b.a.a.a.t0(result);
        // This must stay identical to the load in i.
        ReadActivity.getBinding(this.activity).editorBinding.webView.loadDataWithBaseURL(
                null,
                this.html,
                "text/plain; charset=" + this.encoding,
                this.encoding,
                null);
        return g.i_2.a;
    }
}
