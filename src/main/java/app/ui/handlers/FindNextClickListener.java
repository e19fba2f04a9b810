/*
 * Moves the read screen's WebView find highlight forward to the next match; the match count goes
 * to the WebView's find listener and is not returned here.
 */
package app.ui.handlers;

import android.view.View;

import app.ui.binding.ReadScreenBinding;

public final class FindNextClickListener implements View.OnClickListener {

    public final ReadScreenBinding contentBinding;

    public FindNextClickListener(ReadScreenBinding contentBinding) {
        this.contentBinding = contentBinding;
    }

    @Override
    public final void onClick(View v) {
        contentBinding.readContent.webView.findNext(true);
    }
}
