/*
 * Relays WebView page-load progress to three callbacks from the caller. Every update goes to the
 * progress listener, and separate callbacks fire when a load starts and when it finishes.
 */
package app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewChromeClient extends WebChromeClient {
    public final Function1<Integer, Unit> progressListener;
    public final Function0<Unit> loadFinishedCallback;
    public final Function0<Unit> loadStartedCallback;

    public WebViewChromeClient(final Function1<? super Integer, Unit> onProgressChanged,
                               final Function0<Unit> onLoadFinished,
                               final Function0<Unit> onLoadStarted) {
        Intrinsics.checkNotNullParameter(onProgressChanged, "onProgressChanged");
        Intrinsics.checkNotNullParameter(onLoadFinished, "onLoadFinished");
        Intrinsics.checkNotNullParameter(onLoadStarted, "onLoadStarted");
        this.progressListener = (Function1<Integer, Unit>) onProgressChanged;
        this.loadFinishedCallback = onLoadFinished;
        this.loadStartedCallback = onLoadStarted;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressListener.invoke(newProgress);

        // Progress runs from 0 to 100, and the value is always reported first. For example, 0
        // calls the listener and then the start callback, 40 calls only the listener, and 100
        // calls the listener and then the finish callback.
        if (newProgress < 1) {
            loadStartedCallback.invoke();
        }
        if (newProgress == 100) {
            loadFinishedCallback.invoke();
        }
    }
}
