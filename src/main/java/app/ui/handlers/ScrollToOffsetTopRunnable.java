package app.ui.handlers;

import app.ui.binding.EditorBottomBarBinding;

/**
 * Works like ScrollToOffsetRunnable, but scrolls the scroll view instead of the WebView and jumps
 * without animation.
 */
public final class ScrollToOffsetTopRunnable implements Runnable {

    public final EditorBottomBarBinding contentBinding;

    public final int offset;

    public ScrollToOffsetTopRunnable(EditorBottomBarBinding contentBinding, int offset) {
        this.contentBinding = contentBinding;
        this.offset = offset;
    }

    @Override
    public final void run() {
        contentBinding.readContent.editTextBodySV.scrollTo(0, offset);
    }
}
