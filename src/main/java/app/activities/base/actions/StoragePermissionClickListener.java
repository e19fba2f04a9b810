/*
 * Dialog button handler that asks the system to grant the activity's permissions array; the answer
 * reaches the activity's permission result callback with request code 200.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    @NonNull public final BaseActivity activity;

    public StoragePermissionClickListener(@NonNull BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which
    ) {
        ActivityCompat.requestPermissions(activity, activity.permissions, 200);
    }
}
