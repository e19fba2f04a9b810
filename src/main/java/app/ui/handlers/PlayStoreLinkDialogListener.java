/*
 * Dialog button handler that opens the app's store page: it formats the store link resource with a
 * fixed package name and starts a view intent for the resulting URI.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.SettingsActivity;

public final class PlayStoreLinkDialogListener implements DialogInterface.OnClickListener {

    public final SettingsActivity.MyPreferenceFragment fragment;

    public PlayStoreLinkDialogListener(SettingsActivity.MyPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The resource is a format pattern, and the package name fills its format argument.
        String link = fragment.getResources()
                .getString(R.string.google_play_app_link, "com.example.txtpadplus");
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
