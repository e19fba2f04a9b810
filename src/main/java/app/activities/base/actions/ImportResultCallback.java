package app.activities.base.actions;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.SwitchPreferenceCompat;

import dorrovex.txtpad.R;

/**
 * Reports the result of an e.a.a.i_2 task to the settings switch and the progress dialog.
 */
public final class ImportResultCallback implements e.a.a.i_2.b_2 {

    @NonNull public final SwitchPreferenceCompat preference;
    public final boolean enabled;
    @NonNull public final e.a.a.i_2 progressDialog;
    @NonNull public final FragmentActivity activity;

    public ImportResultCallback(
            @NonNull SwitchPreferenceCompat preference, boolean enabled,
            @NonNull e.a.a.i_2 progressDialog,
            @NonNull FragmentActivity activity
    ) {
        this.preference = preference;
        this.enabled = enabled;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void b(@NonNull e.a.a.i_2.d_2 taskResult) {
        // Only result code 1 sets the switch to the requested value. Any other code leaves the
        // switch as it was.
        switch (taskResult.a) {
            case 1:
                preference.J(enabled);
                break;
        }
    }

    @Override
    public void a(@NonNull Exception e) {
        // On failure the progress dialog is cancelled and a short retry toast is shown. The switch
        // is left unchanged.
        progressDialog.cancel();
        Toast.makeText(activity, R.string.try_again_later, Toast.LENGTH_SHORT).show();
    }
}
