package app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import g.i_2;
import g.n.a.l;
import g.n.b.d_2;

/**
 * Forwards page load progress to three callbacks: one for every progress value, one for load start
 * and one for load finish.
 */
public final class WebViewChromeClient extends WebChromeClient {
    public final l<Integer, i_2> progressListener;
    public final g.n.a.a<i_2> loadFinishedCallback;
    public final g.n.a.a<i_2> loadStartedCallback;

    public WebViewChromeClient(final l<? super Integer, i_2> onProgressChanged,
                               final g.n.a.a<i_2> onLoadFinished,
                               final g.n.a.a<i_2> onLoadStarted) {
        d_2.e(onProgressChanged, "onProgressChanged");
        d_2.e(onLoadFinished, "onLoadFinished");
        d_2.e(onLoadStarted, "onLoadStarted");
        this.progressListener = (l<Integer, i_2>) onProgressChanged;
        this.loadFinishedCallback = onLoadFinished;
        this.loadStartedCallback = onLoadStarted;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The progress listener runs before the start and finish callbacks, so it has already seen
        // 0 or 100 when they fire.
        super.onProgressChanged(view, newProgress);
        progressListener.k(newProgress);

        // Only a report of 0 counts as a start. A report of 100 fires the finish callback every
        // time it arrives, not once per load.
        if (newProgress < 1) {
            loadStartedCallback.b();
        }
        if (newProgress == 100) {
            loadFinishedCallback.b();
        }
    }
}
