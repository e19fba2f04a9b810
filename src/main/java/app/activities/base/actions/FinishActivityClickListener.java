/*
 * Dialog button handler that closes the given activity by calling finish, whichever button index
 * it receives.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    @NonNull public final BaseActivity activity;

    public FinishActivityClickListener(@NonNull BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            DialogInterface dialogInterface,
            int which
    ) {
        activity.finish();
    }
}
