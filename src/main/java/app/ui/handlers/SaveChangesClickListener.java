/*
 * Dialog button handler that hides the reader's soft keyboard and then starts its file job. Which
 * button or dialog fired is ignored.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import dorrovex.txtpad.activities.ReadActivity;
import dorrovex.txtpad.utils.UtilsKt;

public final class SaveChangesClickListener implements DialogInterface.OnClickListener {

    public final ReadActivity activity;

    public SaveChangesClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The keyboard is hidden before the job starts.
        UtilsKt.hideKeyboard(activity);
        // Uses the default value (save the changes) for the only argument.
        activity.startFileJob();
    }
}
