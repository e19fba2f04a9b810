package app.activities.base.actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.preference.Preference;

import app.fileio.AppPrefs;
import dorrovex.txtpad.app.App;

/**
 * Receives the folder-picker result for the settings fragment. It persists access to the chosen
 * folder, shows it on the path preference and stores it as the default folder.
 */
public final class FolderPickResultListener implements d.a.e.b_2 {
    public final BaseSettingsActivity.BasePreferenceFragment activity;

    @Override
    public final void a(Object result) {
        BaseSettingsActivity.BasePreferenceFragment activity = this.activity;
        d.a.e.a activityResult = (d.a.e.a) result;
        int requestCode = BaseSettingsActivity.BasePreferenceFragment.requestCode;
        g.n.b.d_2.e(activity, "this$0");
        Intent intent = activityResult.f_4;
        // A cancelled picker gives no intent or no data. Then nothing is stored and the previous
        // folder setting stays.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Log.i(activity.TAG, "selected folder " + data);
                // Flag 3 is read (1) plus write (2). Persisting both keeps access to the tree
                // after the app restarts, not just for this session.
                App.getInstance().getContentResolver().takePersistableUriPermission(data, 3);
                Preference pathPreference = activity.pathPreference;
                g.n.b.d_2.c(pathPreference);
                pathPreference.F(f.b.a.a.a.c(data));
                String uriString = data.toString();
                // The shared preferences are created on first use and reused after that.
                if (AppPrefs.prefs == null) {
                    AppPrefs.prefs = d.r.j.a(App.getInstance());
                }
                SharedPreferences prefs = AppPrefs.prefs;
                g.n.b.d_2.c(prefs);
                // The URI is stored as its string form; apply() writes to disk asynchronously.
                prefs.edit().putString("def.folder.uri", uriString).apply();
            }
        }
    }

    public FolderPickResultListener(BaseSettingsActivity.BasePreferenceFragment activity) {
        this.activity = activity;
    }
}
