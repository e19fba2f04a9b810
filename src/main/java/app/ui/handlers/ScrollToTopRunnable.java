/*
 * Posted task that smoothly scrolls the editor's scroll view to the body field's top edge,
 * bringing the start of the text into view.
 */
package app.ui.handlers;

import app.ui.binding.EditorLayoutBinding;

public final class ScrollToTopRunnable implements Runnable {

    public final EditorLayoutBinding scrollBinding;

    public ScrollToTopRunnable(EditorLayoutBinding scrollBinding) {
        this.scrollBinding = scrollBinding;
    }

    @Override
    public final void run() {
        scrollBinding.editTextBodySV.smoothScrollTo(0, scrollBinding.editTextBody.getTop());
    }
}
