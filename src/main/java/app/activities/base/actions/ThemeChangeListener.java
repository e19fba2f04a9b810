/*
 * Recreates the activity whenever the preference changes, so the screen is rebuilt with the new
 * value. Returning true lets the preference store that value.
 */
package app.activities.base.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {

    @NonNull public final FragmentActivity activity;

    public ThemeChangeListener(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {

        activity.recreate();
        return true;
    }
}
