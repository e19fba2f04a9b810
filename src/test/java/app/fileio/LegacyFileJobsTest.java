/*
 * Checks FileIO's path-based jobs and two AppPrefs rules under Robolectric, with no folder
 * granted. read and write add every error message to errors in call order, so a test can compare
 * the whole list at once. The rename test lowers SDK_INT to 29 to take the path branch and sets it
 * back afterwards. The preference tests store a value, then read it back through AppPrefs.
 */
package app.fileio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.model.TextFile;
import dorrovex.txtpad.R;
import kotlin.Unit;

/** The path-based read/save/rename jobs (below API 30) and the preference rules every screen reads. */
@RunWith(RobolectricTestRunner.class)
public class LegacyFileJobsTest {
    private Context app;
    /**
     * onError messages in call order; JUnit creates a new instance for each test, so the list
     * starts empty.
     */
    private final List<String> errors = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * The success callback ignores its text, so only failures are recorded.
     */
    private void read(String path) {
        Suspend.run(c -> FileIO.INSTANCE.readFile(path, (text, charset) -> Unit.INSTANCE,
                message -> { errors.add(message); return Unit.INSTANCE; }, c));
    }

    private void write(String path) {
        Suspend.run(c -> FileIO.INSTANCE.writeFile(path, "text",
                message -> { errors.add(message); return Unit.INSTANCE; }, c));
    }

    @Test
    public void readAndSaveReportMissingFilesAndNullPaths() {
        String missing = new File(app.getFilesDir(), "gone.txt").getPath();
        // A missing path reports file_not_found. A null path reports the cannot_read text followed
        // by a blank line and if_not_from_app on read, and the plain "Path is null" on write.
        read(missing);
        read(null);
        write(missing);
        write(null);
        assertEquals(List.of(
                app.getString(R.string.file_not_found),
                app.getString(R.string.cannot_read) + "\n\n" + app.getString(R.string.if_not_from_app),
                app.getString(R.string.file_not_found),
                "Path is null"), errors);
        // Writing to a missing path must not create the file.
        assertEquals(false, new File(missing).exists());
    }

    @Test
    public void renameChangesTheFileNameAndNotAFolderOfTheSameName() throws IOException {
        File folder = new File(app.getFilesDir(), "notes");
        File note = new File(folder, "notes.txt");
        assertTrue(folder.mkdirs() && note.createNewFile());
        // SDK_INT is static. Setting it to 29 sends renameFile down the path branch, and the
        // finally block restores 35 even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            // The parent folder is also named notes, so only the file name may change; the result
            // must be notes/list.txt, with the folder's name untouched.
            String path = Suspend.run(c -> FileIO.INSTANCE.renameFile(new TextFile("notes.txt", 0, note.getPath()), "notes", "list", c));
            assertEquals(new File(folder, "list.txt").getPath(), path);
            assertTrue(new File(path).exists());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void textSizeParsesThePreferenceAndFallsBackTo18() {
        String key = app.getString(R.string.pref_key_textsize);
        // With no stored value the size is 18.
        assertEquals(18f, AppPrefs.getTextSize(), 0f);
        AppPrefs.prefs.edit().putString(key, "22.5").commit();
        assertEquals(22.5f, AppPrefs.getTextSize(), 0f);
        AppPrefs.prefs.edit().putString(key, "26").commit();
        // The two-argument form doesn't return the stored 26 as it is: with true and 0 the test
        // expects 200, within 0.01.
        assertEquals(200f, AppPrefs.getTextSize(true, 0), 0.01f);
        AppPrefs.prefs.edit().putString(key, "big").commit();
        // A value that doesn't parse as a number falls back to 18.
        assertEquals(18f, AppPrefs.getTextSize(), 0f);
    }

    @Test
    public void applyThemeSetsTheNightModeOfEachChoice() {
        String key = app.getString(R.string.pref_key_themes);
        // A stored "2" maps to night mode off, "3" to on and "1" to following the system; the two
        // arrays are paired by index.
        String[] choices = {"2", "3", "1"};
        int[] modes = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};
        for (int i = 0; i < choices.length; i++) {
            AppPrefs.prefs.edit().putString(key, choices[i]).commit();
            AppPrefs.applyTheme(app);
            assertEquals("theme " + choices[i], modes[i], AppCompatDelegate.getDefaultNightMode());
        }
    }
}
