package app.ui.handlers;

import androidx.preference.Preference;

import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.SettingsActivity;

/**
 * Each click shows the upgrade dialog, and the method always returns true.
 */
public final class UpgradeProPreferenceListener implements Preference.e_2 {

    public final SettingsActivity.MyPreferenceFragment fragment;

    public final boolean enabled;

    public UpgradeProPreferenceListener(SettingsActivity.MyPreferenceFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final boolean a(Preference preference) {
        SettingsActivity.MyPreferenceFragment fragment = this.fragment;
        f.b.a.a.n.b_2 builder = new f.b.a.a.n.b_2(fragment.q0());
        builder.l(R.string.upgrade_to_pro_ver);
        builder.i(R.string.upgrade_msg);
        // The upgrade button opens the store link through PlayStoreLinkDialogListener; the cancel
        // button has no listener attached.
        builder.k(R.string.upgrade, new PlayStoreLinkDialogListener(fragment));
        builder.j(android.R.string.cancel, null);
        builder.h();
        return true;
    }
}
