package app.ui.handlers;

import app.ui.binding.EditorLayoutBinding;

public final class ScrollToTopRunnable implements Runnable {

    public final EditorLayoutBinding scrollBinding;

    public ScrollToTopRunnable(EditorLayoutBinding scrollBinding) {
        this.scrollBinding = scrollBinding;
    }

    @Override
    public final void run() {
        EditorLayoutBinding readContent = this.scrollBinding;
        // Scrolls with animation to the text field's top edge.
        readContent.editTextBodySV.smoothScrollTo(0, readContent.editTextBody.getTop());
    }
}
