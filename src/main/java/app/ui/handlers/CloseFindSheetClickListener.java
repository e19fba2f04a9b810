/*
 * Click handler that asks the read activity to close its bottom sheet; the activity does the
 * closing work itself.
 */
package app.ui.handlers;

import android.view.View;

import dorrovex.txtpad.activities.ReadActivity;

public final class CloseFindSheetClickListener implements View.OnClickListener {

    public final ReadActivity activity;

    public CloseFindSheetClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.closeBottomSheet();
    }
}
