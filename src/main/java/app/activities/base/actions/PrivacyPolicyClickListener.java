/*
 * When the preference is tapped, opens the privacy policy link from string resources in an app
 * that handles VIEW intents. Any exception from parsing the link or starting the activity is
 * caught and its stack trace printed, so it does not propagate out of the click handler.
 */
package app.activities.base.actions;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import dorrovex.txtpad.R;

public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

    @NonNull public final Resources resources;
    @NonNull public final BaseSettingsActivity.BasePreferenceFragment fragment;

    public PrivacyPolicyClickListener(@NonNull Resources resources,
                                      @NonNull BaseSettingsActivity.BasePreferenceFragment fragment) {
        this.resources = resources;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        String privacyPolicyLink = resources.getString(R.string.privacy_policy_link);
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyLink));
            fragment.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click counts as handled even when the launch failed.
        return true;
    }
}
