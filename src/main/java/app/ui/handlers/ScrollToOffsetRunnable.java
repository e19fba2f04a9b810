/*
 * Posted task that jumps the read screen's WebView to a stored vertical offset in pixels, with no
 * animation and a horizontal position of zero.
 */
package app.ui.handlers;

import app.ui.binding.ReadScreenBinding;

public final class ScrollToOffsetRunnable implements Runnable {

    public final ReadScreenBinding contentBinding;

    public final int offset;

    public ScrollToOffsetRunnable(ReadScreenBinding contentBinding, int offset) {
        this.contentBinding = contentBinding;
        this.offset = offset;
    }

    @Override
    public final void run() {
        contentBinding.readContent.webView.scrollTo(0, offset);
    }
}
