/*
 * Stateless dialog button handler that only dismisses the dialog it belongs to; share the single
 * static instance.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    @Override
    public final void onClick(
            DialogInterface dialogInterface,
            int which
    ) {
        dialogInterface.dismiss();
    }
}
