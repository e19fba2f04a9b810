/*
 * Coroutine body that loads a string into the read screen's WebView as plain text in a given
 * character encoding. create builds a fresh copy bound to a new continuation and carries the
 * activity, text and encoding along. Both invoke and invokeSuspend do the same single load and
 * finish at once with Unit, without suspending.
 */
package app.ui.handlers;

import dorrovex.txtpad.activities.ReadActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "dorrovex.txtpad.activities.ReadActivity$loadTextInWebView$1",
        f = "ReadActivity.kt",
        l = {},
        m = "invokeSuspend")
public final class LoadTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ReadActivity activity;

    public final String html;

    public final String encoding;

    public LoadTextCoroutine(ReadActivity activity, String html, String encoding,
                             Continuation<? super LoadTextCoroutine> continuation) {
        // Arity 2 matches the Function2 signature of (scope, continuation).
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.html = html;
        this.encoding = encoding;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // The copy keeps the same activity, text and encoding, so every copy performs an identical
        // load.
        return (Continuation<Unit>) (Continuation) new LoadTextCoroutine(this.activity, this.html, this.encoding, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        // Unit is not a failure value, so this check never throws here.
        ResultKt.throwOnFailure(unit);
        // The base URL and history URL are both null. The MIME type carries the charset, so
        // encoding UTF-8 gives "text/plain; charset=UTF-8" and the string is shown as plain text,
        // not parsed as markup.
        this.activity.getBinding().readContent.webView.loadDataWithBaseURL(
                null,
                this.html,
                "text/plain; charset=" + this.encoding,
                this.encoding,
                null);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, and in that case nothing is
        // loaded.
        ResultKt.throwOnFailure(result);
        // This must stay identical to the load in invoke.
        this.activity.getBinding().readContent.webView.loadDataWithBaseURL(
                null,
                this.html,
                "text/plain; charset=" + this.encoding,
                this.encoding,
                null);
        return Unit.INSTANCE;
    }
}
