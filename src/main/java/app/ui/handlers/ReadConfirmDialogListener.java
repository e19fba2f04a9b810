package app.ui.handlers;

import android.content.DialogInterface;

import dorrovex.txtpad.activities.ReadActivity;

public final class ReadConfirmDialogListener implements DialogInterface.OnClickListener {

    public final ReadActivity activity;

    public ReadConfirmDialogListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ReadActivity activity = this.activity;
        f.b.a.a.a.I(activity);
        // Passes false to ReadTextCoroutine, whereas ReadDialogListener leaves that argument at
        // its default.
        f.b.a.a.a.S(activity, null, 0,
                new ReadTextCoroutine(activity, false, null), 3, null);
    }
}
