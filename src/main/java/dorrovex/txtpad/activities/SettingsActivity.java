/*
 * Builds the settings screen and wires the upgrade preference to an UpgradeProPreferenceListener.
 * The listener receives this fragment and whether the "ads.removed" flag was set when the screen
 * was created.
 */
package dorrovex.txtpad.activities;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import app.ui.handlers.UpgradeProPreferenceListener;
import app.activities.base.actions.BaseSettingsActivity;
import app.fileio.AppPrefs;

import kotlin.jvm.internal.Intrinsics;


import dorrovex.txtpad.R;
import dorrovex.txtpad.app.App;

public final class SettingsActivity extends BaseSettingsActivity {
    public static final class MyPreferenceFragment extends BasePreferenceFragment {
        public static final int REQUEST_CODE = 0;

        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            super.onCreatePreferences(bundle, rootKey);
            PreferenceGroup preferenceScreen = getPreferenceScreen();
            Intrinsics.checkNotNullExpressionValue(preferenceScreen, "preferenceScreen");
            // requireActivity throws IllegalStateException if the fragment is not attached, which
            // stops setup before any preference is touched.
            requireActivity();

            // AppPrefs.prefs is shared static state. It is filled with the default shared
            // preferences on first use, so the read below never sees null.
            if (AppPrefs.prefs == null)
                AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            SharedPreferences prefs = AppPrefs.prefs;
            Intrinsics.checkNotNull(prefs);

            // The flag is read once, so a later change reaches the listener only when the
            // preferences are created again.
            boolean adsRemoved = prefs.getBoolean("ads.removed", false);

            Preference preference = preferenceScreen.findPreference(
                    getString(R.string.pref_key_upgrade_pro));
            // The screen must contain a preference with the upgrade key, or this check throws.
            Intrinsics.checkNotNull(preference);
            preference.setOnPreferenceClickListener(new UpgradeProPreferenceListener(this, adsRemoved));
        }
    }
}
