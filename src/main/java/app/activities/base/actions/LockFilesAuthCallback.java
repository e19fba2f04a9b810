package app.activities.base.actions;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.SwitchPreferenceCompat;

import co.infinum.goldfinger.Goldfinger;

import dorrovex.txtpad.R;

/**
 * Reports the result of a Goldfinger authentication to the settings switch.
 */
public final class LockFilesAuthCallback implements Goldfinger.Callback {

    @NonNull public final SwitchPreferenceCompat preference;
    public final boolean enabled;
    @NonNull public final Goldfinger goldfinger;
    @NonNull public final FragmentActivity activity;

    public LockFilesAuthCallback(
            @NonNull SwitchPreferenceCompat preference, boolean enabled,
            @NonNull Goldfinger goldfinger,
            @NonNull FragmentActivity activity
    ) {
        this.preference = preference;
        this.enabled = enabled;
        this.goldfinger = goldfinger;
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull Goldfinger.Result taskResult) {
        // Only a SUCCESS result sets the switch to the requested value. Any other type leaves the
        // switch as it was.
        switch (taskResult.type()) {
            case SUCCESS:
                preference.setChecked(enabled);
                break;
        }
    }

    @Override
    public void onError(@NonNull Exception e) {
        // On failure the authentication is cancelled and a short retry toast is shown. The switch
        // is left unchanged.
        goldfinger.cancel();
        Toast.makeText(activity, R.string.try_again_later, Toast.LENGTH_SHORT).show();
    }
}
