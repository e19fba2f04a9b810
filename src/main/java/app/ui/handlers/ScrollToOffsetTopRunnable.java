/*
 * Posted task that instantly scrolls the read screen's body scroll view to a stored vertical
 * offset in pixels and resets the horizontal position to zero.
 */
package app.ui.handlers;

import app.ui.binding.ReadScreenBinding;

public final class ScrollToOffsetTopRunnable implements Runnable {

    public final ReadScreenBinding contentBinding;

    public final int offset;

    public ScrollToOffsetTopRunnable(ReadScreenBinding contentBinding, int offset) {
        this.contentBinding = contentBinding;
        this.offset = offset;
    }

    @Override
    public final void run() {
        contentBinding.readContent.editTextBodySV.scrollTo(0, offset);
    }
}
