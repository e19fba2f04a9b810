/*
 * Handles a tap on the folder preference. When directories already exist, it asks for confirmation
 * in a dialog whose OK button opens the folder picker. Otherwise it opens the picker straight
 * away.
 */
package app.activities.base.actions;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dorrovex.txtpad.R;

public final class ChangeDirectoryClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Number of directories captured when the listener was built; it is not read again on click,
     * and zero or less skips the dialog.
     */
    public final int directoryCount;
    @NonNull public final BaseSettingsActivity.BasePreferenceFragment fragment;

    public ChangeDirectoryClickListener(int directoryCount,
                                        @NonNull BaseSettingsActivity.BasePreferenceFragment fragment) {
        this.directoryCount = directoryCount;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // ask for confirmation before changing the folder when there are directories
        if (directoryCount > 0) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
            // The count is the single format argument for the message string; for example, 3 is
            // formatted into the text as 3.
            Object[] args = {directoryCount};
            String cleanDirectoryMessage = fragment.
                    getResources().getString(R.string.change_directory_msg, args);
            builder.setMessage(cleanDirectoryMessage);
            builder.setPositiveButton(android.R.string.ok,
                    new ResetDirectoryClickListener(fragment));
            // Cancel has a null listener, so it only closes the dialog and the folder is left as
            // it is.
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        } else {
            BaseSettingsActivity.BasePreferenceFragment.Companion.launchFolderPicker(fragment);
        }
        // True marks the click as handled in both branches.
        return true;
    }
}
