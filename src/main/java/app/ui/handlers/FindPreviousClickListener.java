package app.ui.handlers;

import android.view.View;

import app.ui.binding.EditorBottomBarBinding;

public final class FindPreviousClickListener implements View.OnClickListener {

    public final EditorBottomBarBinding contentBinding;

    public FindPreviousClickListener(EditorBottomBarBinding contentBinding) {
        this.contentBinding = contentBinding;
    }

    @Override
    public final void onClick(View v) {
        EditorBottomBarBinding binding = this.contentBinding;
        // Passing false steps back to the previous match; FindNextClickListener is the same call
        // with true.
        binding.readContent.webView.findNext(false);
    }
}
