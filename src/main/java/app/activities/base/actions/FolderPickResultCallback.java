/*
 * Handles the folder picker's result. When a folder URI comes back, it keeps read and write access
 * to it, saves it as the default folder in shared preferences and tells the activity that setup is
 * complete. When no URI came back, the activity checks its permissions again.
 */
package app.activities.base.actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import app.fileio.AppPrefs;
import dorrovex.txtpad.app.App;

public final class FolderPickResultCallback implements ActivityResultCallback<ActivityResult> {
    @NonNull public final BaseActivity activity;

    public FolderPickResultCallback(@NonNull BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent intent = result.getData();
        Uri uri;
        if (intent != null && (uri = intent.getData()) != null) {
            Log.i(activity.tag, "selected folder " + uri);
            // Both grant flags are combined so that read and write access persist beyond this
            // process.
            int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            activity.getApplicationContext().getContentResolver().
                    takePersistableUriPermission(uri, takeFlags);
            String defFolderUri = uri.toString();
            // preferences are created on first use
            if (AppPrefs.prefs == null) {
                AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
            }
            SharedPreferences preferences = AppPrefs.prefs;
            // apply writes in the background but updates the in-memory value at once, so
            // onSetupComplete already sees the new folder.
            preferences.edit().putString("def.folder.uri", defFolderUri).apply();
            activity.onSetupComplete();
        } else {
            uri = null;
        }
        // Reached only when the result had no intent or no data URI, for example when the user
        // backed out of the picker.
        if (uri == null) activity.checkPermissions();
    }
}
