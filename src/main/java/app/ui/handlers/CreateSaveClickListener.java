/*
 * On click, saves and finishes the create screen, but only when the activity reports that saving
 * is allowed; otherwise the click does nothing.
 */
package app.ui.handlers;

import android.view.View;

import dorrovex.txtpad.activities.CreateActivity;

public final class CreateSaveClickListener implements View.OnClickListener {

    public final CreateActivity activity;

    public CreateSaveClickListener(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.canSave()) {
            activity.saveAndFinish();
        }
    }
}
