/*
 * Stateless handler that dismisses the dialog and nothing more; the error dialog reuses its single
 * static instance.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

public final class DismissOnlyClickListener implements DialogInterface.OnClickListener {

    public static final DismissOnlyClickListener instance = new DismissOnlyClickListener();

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which
    ) {
        dialog.dismiss();
    }
}
