package dorrovex.txtpad.activities;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.ui.handlers.UpgradeProPreferenceListener;
import app.core.activities.base.BaseSettingsActivity;
import app.fileio.AppPrefs;

import d.r.j;

import g.n.b.d_2;

import dorrovex.txtpad.R;
import dorrovex.txtpad.app.App;

public final class SettingsActivity extends BaseSettingsActivity {
    // Fragments
    public static final class MyPreferenceFragment extends BasePreferenceFragment {
        // Fields
        public static final int REQUEST_CODE = 0;

        // Methods
        @Override
        public void F0(Bundle bundle, String rootKey) {
            super.F0(bundle, rootKey);
            PreferenceGroup preferenceScreen = a0.g;
            d_2.d(preferenceScreen, "preferenceScreen");
            j();

            // Creates the shared preferences here if they are still null, so this screen works
            // even when it is opened first.
            if (AppPrefs.prefs == null)
                AppPrefs.prefs = j.a(App.getInstance());
            SharedPreferences prefs = AppPrefs.prefs;
            d_2.c(prefs);

            // A missing key counts as ads not removed.
            boolean adsRemoved = prefs.getBoolean("ads.removed", false);

            Preference preference = preferenceScreen.J(
                    E(R.string.pref_key_upgrade_pro));
            d_2.c(preference);
            // adsRemoved is a value read once here. A change made while the screen is open is not
            // seen until the screen is rebuilt.
            preference.j = new UpgradeProPreferenceListener(this, adsRemoved);
        }
    }
}
