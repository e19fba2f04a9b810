/*
 * Dialog button handler that hides the soft keyboard and then starts the reader's file job with
 * false, whichever button triggered it. The keyboard is hidden before the job starts.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import dorrovex.txtpad.activities.ReadActivity;
import dorrovex.txtpad.utils.UtilsKt;

public final class DiscardChangesClickListener implements DialogInterface.OnClickListener {

    public final ReadActivity activity;

    /**
     * Keeps the reader activity so that each click acts on it.
     */
    public DiscardChangesClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UtilsKt.hideKeyboard(activity);
        // Passes false to startFileJob, whereas SaveChangesClickListener leaves that argument at
        // its default.
        activity.startFileJob(false);
    }
}
