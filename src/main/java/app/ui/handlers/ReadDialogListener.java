package app.ui.handlers;

import android.content.DialogInterface;

import dorrovex.txtpad.activities.ReadActivity;
import dorrovex.txtpad.utils.UtilsKt;

public final class ReadDialogListener implements DialogInterface.OnClickListener {

    public final ReadActivity activity;

    public ReadDialogListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        UtilsKt.hideKeyboard(activity);
        // Uses the default value (save the changes) for the only argument.
        activity.startFileJob();
    }
}
