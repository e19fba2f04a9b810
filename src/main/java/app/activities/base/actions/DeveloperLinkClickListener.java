/*
 * When the preference is tapped, opens the developer page link from string resources in whichever
 * app handles a VIEW intent for that URI.
 */
package app.activities.base.actions;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import dorrovex.txtpad.R;

public final class DeveloperLinkClickListener implements Preference.OnPreferenceClickListener {

    @NonNull public final Resources resources;
    @NonNull public final BaseSettingsActivity.BasePreferenceFragment fragment;

    public DeveloperLinkClickListener(@NonNull Resources resources,
                                      @NonNull BaseSettingsActivity.BasePreferenceFragment fragment) {
        this.resources = resources;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        String googlePlayDevLink = resources.getString(R.string.google_play_dev_link);
        // The resource text is parsed as-is into a URI, and ACTION_VIEW leaves the choice of app
        // to the system.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayDevLink));
        fragment.startActivity(browserIntent);
        // True tells the preference framework that the click was handled.
        return true;
    }
}
