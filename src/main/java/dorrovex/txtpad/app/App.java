/*
 * Application subclass that stores itself in a static field on creation and sets the shared
 * default preferences handle only when it is still unset, making both reachable through static
 * fields.
 */
package dorrovex.txtpad.app;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import app.fileio.AppPrefs;

public final class App extends Application {

    /**
     * Null until onCreate runs.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Context applicationContext = getApplicationContext();
        // Set up the shared preferences only once
        if (AppPrefs.prefs == null) {
            AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        }
    }

    public static final App getInstance() {
        return instance;
    }
}
