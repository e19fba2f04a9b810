package app.ui.handlers;

import android.content.DialogInterface;

import dorrovex.txtpad.activities.ReadActivity;
import dorrovex.txtpad.utils.UtilsKt;

public final class ReadConfirmDialogListener implements DialogInterface.OnClickListener {

    public final ReadActivity activity;

    public ReadConfirmDialogListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        UtilsKt.hideKeyboard(activity);
        // Passes false to startFileJob, whereas ReadDialogListener leaves that argument at
        // its default.
        activity.startFileJob(false);
    }
}
