/*
 * Opens the store page when the rate preference is tapped. It builds the link by formatting a
 * string resource with the fixed id string as its only argument, then hands the link to whichever
 * app handles VIEW intents.
 */
package app.activities.base.actions;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import dorrovex.txtpad.R;

public final class RateAppClickListener implements Preference.OnPreferenceClickListener {

    @NonNull public final Resources resources;
    @NonNull public final BaseSettingsActivity.BasePreferenceFragment fragment;

    public RateAppClickListener(@NonNull Resources resources,
                                @NonNull BaseSettingsActivity.BasePreferenceFragment fragment) {
        this.resources = resources;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        String googlePlayLink = resources.getString(R.string.google_play_app_link,
                "com.example.txtpad");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayLink));
        fragment.startActivity(browserIntent);
        // True tells the preference framework that the click was handled.
        return true;
    }
}
