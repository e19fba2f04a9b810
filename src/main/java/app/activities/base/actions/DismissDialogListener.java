/*
 * Stateless dialog button handler that closes its dialog and does nothing else; reuse the static
 * instance.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which
    ) {
        dialog.dismiss();
    }
}
