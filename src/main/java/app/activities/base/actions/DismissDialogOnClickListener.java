/*
 * Stateless dialog button handler that only dismisses its dialog, whichever button fired; use the
 * shared instance.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

public final class DismissDialogOnClickListener implements DialogInterface.OnClickListener {

    public static final DismissDialogOnClickListener instance = new DismissDialogOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
