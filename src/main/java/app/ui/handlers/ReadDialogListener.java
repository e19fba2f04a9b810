package app.ui.handlers;

import android.content.DialogInterface;

import dorrovex.txtpad.activities.ReadActivity;

public final class ReadDialogListener implements DialogInterface.OnClickListener {

    public final ReadActivity activity;

    public ReadDialogListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ReadActivity activity = this.activity;
        f.b.a.a.a.I(activity);
        // Mask 1 tells the Kotlin default stub to use the default value for the first argument.
        ReadActivity.readText$default(activity, false, 1);
    }
}
