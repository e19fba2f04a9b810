/*
 * Shows WebView find progress as "current/total" in the find sheet's counter label.
 */
package app.ui.handlers;

import android.webkit.WebView;

import app.ui.binding.ReadScreenBinding;

public final class FindResultListener implements WebView.FindListener {

    public final ReadScreenBinding contentBinding;

    public FindResultListener(ReadScreenBinding contentBinding) {
        this.contentBinding = contentBinding;
    }

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches,
                                           boolean isDoneCounting) {
        // Callbacks that arrive while counting is still going on are skipped. activeMatchOrdinal
        // is zero-based, so the third of five matches shows 3/5, and no matches shows 0/0.
        if (isDoneCounting) {
            String result = numberOfMatches > 0
                    ? (activeMatchOrdinal + 1) + "/" + numberOfMatches
                    : "0/0";
            contentBinding.sheetFind.tvNumberOfResults.setText(result);
        }
    }
}
