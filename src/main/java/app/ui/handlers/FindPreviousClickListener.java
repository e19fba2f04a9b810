/*
 * Moves the read screen's WebView find highlight back to the previous match; the match count goes
 * to the WebView's find listener and is not returned here.
 */
package app.ui.handlers;

import android.view.View;

import app.ui.binding.ReadScreenBinding;

public final class FindPreviousClickListener implements View.OnClickListener {

    public final ReadScreenBinding contentBinding;

    public FindPreviousClickListener(ReadScreenBinding contentBinding) {
        this.contentBinding = contentBinding;
    }

    @Override
    public final void onClick(View v) {
        contentBinding.readContent.webView.findNext(false);
    }
}
