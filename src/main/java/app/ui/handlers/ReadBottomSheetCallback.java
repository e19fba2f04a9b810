/*
 * Keeps the activity in step with its bottom sheet: when the sheet reaches the hidden state, the
 * activity's closeBottomSheet runs.
 */
package app.ui.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dorrovex.txtpad.activities.ReadActivity;

public final class ReadBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final ReadActivity activity;

    public ReadBottomSheetCallback(ReadActivity activity) {
        this.activity = activity;
    }

    /**
     * Slide progress is ignored; only state changes matter.
     */
    @Override
    public void onSlide(View view, float slideOffset) {
    }

    @Override
    public void onStateChanged(View view, int newState) {
        // Every other state, such as expanded or collapsed, is ignored.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.activity.closeBottomSheet();
        }
    }
}
