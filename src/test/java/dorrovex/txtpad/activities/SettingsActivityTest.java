/*
 * Drives SettingsActivity under Robolectric and checks each preference by its effect outside the
 * screen. Stored values are read back through AppPrefs and through the activities that use them,
 * and link preferences are checked through the ACTION_VIEW intents they start. Each test must call
 * open() first, because pref() and clickAndGetStarted() both read the activity held in controller.
 * Folder tests put the StorageStandIn provider over a temporary Notes folder, and the biometric
 * prompt and the folder picker are answered through Robolectric shadows and FolderPicker.
 */
package dorrovex.txtpad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.fileio.AppPrefs;
import dorrovex.txtpad.R;
import dorrovex.txtpad.main.MainActivity;
import standin.FolderPicker;
import standin.StorageStandIn;

/** The settings screen: every preference, stored where the other screens read it, and its links. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * When a preference is missing, the first test fails with its key as the assertion message.
     */
    static final String[] KEYS = {"pref_key_themes", "pref_key_textsize", "pref_key_autosave", "pref_key_swipe",
            "pref_key_swipe_pin", "pref_key_lock_files", "pref_key_folder", "pref_key_upgrade_pro", "pref_key_rate",
            "pref_key_developer", "pref_key_privacy"};

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Context app;
    private File folder;
    /**
     * The theme test relies on controller.get() returning a new instance after the activity
     * recreates itself.
     */
    private ActivityController<SettingsActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Keeps AppPrefs on the same default store that the preference screen writes, so reads
        // through AppPrefs see the screen's changes.
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        folder = tmp.newFolder("Notes");
    }

    @After
    public void tearDown() {
        // The default night mode is static for the whole process, so without this reset the theme
        // test's MODE_NIGHT_YES would carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private SettingsActivity open(Intent intent) {
        // setup() runs create, start, resume and visible; a null intent opens the screen the way
        // it is opened with no extras.
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Preference> T pref(String key) {
        // The unchecked cast means that asking for the wrong preference type fails with
        // ClassCastException where the result is assigned, not here.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.settings);
        return (T) fragment.findPreference(key);
    }

    private Intent clickAndGetStarted(String key) {
        pref(key).performClick();
        // Clicks post their work to the main looper, which is run first; if no activity was
        // started, started is null and getAction throws.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started;
    }

    @Test
    public void opensFromMainMenuWithEveryPreference() {
        Uri tree = StorageStandIn.install(folder);
        app.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The persisted grant and the saved def.folder.uri give MainActivity a folder that is
        // already chosen; the folder test checks the same key after a pick.
        AppPrefs.prefs.edit().putString("def.folder.uri", tree.toString()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        open(started);
        for (String key : KEYS) assertNotNull(key, pref(key));
    }

    @Test
    public void themeChoiceSetsNightModeAndRecreates() {
        SettingsActivity before = open(null);
        ListPreference themes = pref("pref_key_themes");
        // What the list dialog does when "Dark" is picked.
        if (themes.callChangeListener("3")) themes.setValue("3");
        // Recreation is posted, so the looper must run before the instances are compared.
        ShadowLooper.idleMainLooper();
        assertNotSame(before, controller.get());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void textSizeAutosaveAndSwipesAreStoredWhereTheScreensReadThem() {
        open(null);
        EditTextPreference size = pref("pref_key_textsize");
        // Listener first, then setText, in the same order the edit dialog uses; AppPrefs must read
        // the stored text "24" back as 24f.
        if (size.callChangeListener("24")) size.setText("24");
        // Each switch is clicked once: afterwards autosave is expected off and both swipe switches
        // on.
        pref("pref_key_autosave").performClick();
        pref("pref_key_swipe").performClick();
        pref("pref_key_swipe_pin").performClick();
        assertEquals(24f, AppPrefs.getTextSize(false, 1), 0f);
        assertTrue(AppPrefs.prefs.getBoolean(app.getString(R.string.pref_key_swipe), false));
        assertTrue(AppPrefs.prefs.getBoolean(app.getString(R.string.pref_key_swipe_pin), false));
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        assertFalse(create.getAutoSave());
        EditText body = create.findViewById(R.id.editTextBody);
        // The body's text size is in pixels, so 24 sp is converted with the display metrics; at a
        // density and font scale of 1 that is 24 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, app.getResources().getDisplayMetrics());
        assertEquals(px, body.getTextSize(), 0.01f);
    }

    @Test
    public void lockSwitchFlipsOnlyAfterAuthenticationSucceeds() {
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        // With biometrics available, clicking the switch opens a prompt instead of flipping the
        // switch at once.
        biometrics.setCanAuthenticate(true);
        open(null);
        SwitchPreferenceCompat lock = pref("pref_key_lock_files");
        lock.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(lock.isChecked());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Goldfinger passes the result through its own thread back to the main looper.
        StorageStandIn.idleUntil(lock::isChecked);
        // The stored flag is checked as well as the switch state.
        assertTrue(AppPrefs.prefs.getBoolean(app.getString(R.string.pref_key_lock_files), false));
    }

    @Test
    public void changeFolderOpensPickerAndSavesAndShowsTheFolder() {
        Uri tree = StorageStandIn.install(folder);
        open(null);
        pref("pref_key_folder").performClick();
        // Fails unless the click launched an ACTION_OPEN_DOCUMENT_TREE intent, which FolderPicker
        // then answers.
        FolderPicker.pick(controller.get(), tree);
        assertEquals(tree.toString(), AppPrefs.prefs.getString("def.folder.uri", null));
        // Exactly one persisted grant, so the pick takes the persistable permission once.
        assertEquals(1, app.getContentResolver().getPersistedUriPermissions().size());
        // The summary must show the picked folder, which ends in the temporary folder's name,
        // Notes.
        assertTrue(pref("pref_key_folder").getSummary().toString().endsWith("/Notes"));
    }

    @Test
    public void upgradeShowsDialogWhoseButtonOpensTheStore() {
        open(null);
        pref("pref_key_upgrade_pro").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void rateDeveloperAndPrivacyOpenTheirLinks() {
        open(null);
        // The rate link is the store template formatted with the expected package id; each click
        // consumes one started intent, so the three checks stay separate.
        assertEquals(app.getString(R.string.google_play_app_link, "com.example.txtpad"),
                clickAndGetStarted("pref_key_rate").getDataString());
        assertEquals(app.getString(R.string.google_play_dev_link), clickAndGetStarted("pref_key_developer").getDataString());
        assertEquals(app.getString(R.string.privacy_policy_link), clickAndGetStarted("pref_key_privacy").getDataString());
    }
}
