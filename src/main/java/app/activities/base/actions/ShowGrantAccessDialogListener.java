/*
 * Dialog button handler that asks the host activity to show its grant-access dialog, so one dialog
 * leads into the next whichever button was pressed.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

public final class ShowGrantAccessDialogListener implements DialogInterface.OnClickListener {

    @NonNull public final BaseActivity host;

    public ShowGrantAccessDialogListener(@NonNull BaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(
            DialogInterface dialogInterface,
            int which
    ) {
        host.showGrantAccessDialog();
    }
}
