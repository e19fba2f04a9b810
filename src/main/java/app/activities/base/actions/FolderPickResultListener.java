/*
 * Handles the result of a folder-picker activity for a settings fragment. When the returned intent
 * carries a tree Uri, it takes a persistable read/write grant, shows the folder's readable path as
 * the summary of the fragment's path preference, and stores the Uri string under "def.folder.uri"
 * in the default shared preferences. A result without an intent or without a Uri changes nothing,
 * and the result code is never checked.
 */
package app.activities.base.actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.fileio.AppPrefs;
import dorrovex.txtpad.app.App;
import dorrovex.txtpad.utils.UtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class FolderPickResultListener implements ActivityResultCallback<ActivityResult> {
    /**
     * Owning fragment, used for its log tag and its path preference.
     */
    public final BaseSettingsActivity.BasePreferenceFragment fragment;

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intent intent = result.getData();
        // Both checks fail quietly when the picker returns no data, for example after the user
        // backs out.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Log.i(fragment.TAG, "selected folder " + data);
                // Persisting both read and write keeps access to the tree after the app restarts,
                // not just for this session.
                App.getInstance().getContentResolver().takePersistableUriPermission(data,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Preference pathPreference = fragment.pathPreference;
                // The fragment's pathPreference must already be set, or this throws before
                // anything is saved.
                Intrinsics.checkNotNull(pathPreference);
                pathPreference.setSummary(UtilsKt.readableFolderPath(data));
                String uriString = data.toString();
                // AppPrefs.prefs is a shared static that is created lazily here from the
                // application context, so the same instance also serves later callers.
                if (AppPrefs.prefs == null) {
                    AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
                }
                SharedPreferences prefs = AppPrefs.prefs;
                Intrinsics.checkNotNull(prefs);
                // apply() writes to disk asynchronously; the in-memory value is visible at once.
                prefs.edit().putString("def.folder.uri", uriString).apply();
            }
        }
    }

    public FolderPickResultListener(BaseSettingsActivity.BasePreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
