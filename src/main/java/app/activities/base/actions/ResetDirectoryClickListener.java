/*
 * Confirm handler for the change-folder dialog that opens the folder picker for the given settings
 * fragment, whichever button fired it.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

public final class ResetDirectoryClickListener implements DialogInterface.OnClickListener {

    @NonNull public final BaseSettingsActivity.BasePreferenceFragment fragment;

    public ResetDirectoryClickListener(@NonNull BaseSettingsActivity.BasePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which
    ) {
        BaseSettingsActivity.BasePreferenceFragment.Companion.launchFolderPicker(fragment);
    }
}
