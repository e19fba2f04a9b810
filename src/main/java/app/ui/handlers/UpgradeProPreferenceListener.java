/*
 * Preference click handler that shows a dialog offering the pro upgrade. Its positive button opens
 * the store page through PlayStoreLinkDialogListener, and cancel simply dismisses it.
 */
package app.ui.handlers;

import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.SettingsActivity;

public final class UpgradeProPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.MyPreferenceFragment fragment;

    public final boolean enabled;

    public UpgradeProPreferenceListener(SettingsActivity.MyPreferenceFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireContext throws if the fragment is not attached to a context.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
        builder.setTitle(R.string.upgrade_to_pro_ver);
        builder.setMessage(R.string.upgrade_msg);
        builder.setPositiveButton(R.string.upgrade, new PlayStoreLinkDialogListener(fragment));
        // A null listener keeps the default behaviour, so cancel only dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
        // Returning true marks the click as handled.
        return true;
    }
}
