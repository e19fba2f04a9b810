/*
 * Drives CreateActivity under Robolectric while the real FileIO writes to a temporary Notes folder
 * granted as a document tree. Each test opens the screen with a title and body, then acts through
 * the save button, a back press, a lifecycle step or a permission result. Before reading the
 * folder, it waits in settle until the activity's coroutine Job has no children left. The checks
 * cover one file per save, the toast and result, blank input, autosave on leaving with the
 * preference on or off, and no duplicate file after an explicit save or a storage grant.
 */
package dorrovex.txtpad.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.fileio.AppPrefs;
import dorrovex.txtpad.R;
import kotlinx.coroutines.Job;
import standin.StorageStandIn;

/** The create screen on API 35, writing through the granted notes folder with the real FileIO. */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Context app;
    private File folder;
    /**
     * open reassigns this every time, so pause() and stop() act on the screen opened last.
     */
    private ActivityController<CreateActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        folder = tmp.newFolder("Notes");
        Uri tree = StorageStandIn.install(folder);
        app.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        AppPrefs.prefs.edit().putString("def.folder.uri", tree.toString()).commit();
    }

    private CreateActivity open(String title, String body) {
        // setup() runs create, start and resume, so the views exist before the text is set.
        controller = Robolectric.buildActivity(CreateActivity.class).setup();
        CreateActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.editTextTitle)).setText(title);
        ((EditText) activity.findViewById(R.id.editTextBody)).setText(body);
        return activity;
    }

    /** Runs the main looper until the screen's coroutines (saves, toasts) have all ended. */
    private static void settle(CreateActivity activity) {
        Job job = activity.getCoroutineContext().get(Job.Key);
        StorageStandIn.idleUntil(() -> !job.getChildren().iterator().hasNext());
    }

    private String[] notes() {
        String[] names = folder.list();
        Arrays.sort(names);
        return names;
    }

    private String text(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), "UTF-8");
    }

    private CreateActivity saveWithButton() {
        CreateActivity activity = open("Groceries", "milk\neggs");
        // The click starts the save as a coroutine, so the folder can only be checked after
        // settle.
        activity.findViewById(R.id.fabSave).performClick();
        settle(activity);
        return activity;
    }

    @Test
    public void typingTitleShowsItInCollapsingToolbar() {
        CreateActivity activity = open("Groceries", "");
        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.collapsingToolbar);
        assertEquals("Groceries", toolbar.getTitle().toString());
    }

    @Test
    public void saveButtonCreatesNoteToastsAndClosesWithResult() throws Exception {
        CreateActivity activity = saveWithButton();
        assertArrayEquals(new String[]{"Groceries.txt"}, notes());
        assertEquals("milk\neggs", text("Groceries.txt"));
        // The toast, a finishing activity, and RESULT_OK with extra_create set to true together
        // tell the caller that a note was made.
        assertEquals(app.getString(R.string.created_result), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(app.getString(R.string.extra_create), false));
    }

    @Test
    public void saveButtonWithBlankFieldsWritesNothingAndStays() {
        // A title and body holding only spaces and newlines count as blank.
        CreateActivity activity = open("  ", "\n ");
        activity.findViewById(R.id.fabSave).performClick();
        settle(activity);
        assertEquals(0, notes().length);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingWithUnsavedTextAutosavesOnce() throws Exception {
        CreateActivity activity = open("Idea", "call Bob");
        // Back only starts leaving; the autosave runs on the pause and stop that follow, and it
        // must produce exactly one file.
        activity.onBackPressed();
        controller.pause().stop();
        settle(activity);
        assertArrayEquals(new String[]{"Idea.txt"}, notes());
        assertEquals("call Bob", text("Idea.txt"));
    }

    @Test
    public void leavingWithAutosaveOffWritesNothing() {
        // With autosave off, the same steps write nothing.
        AppPrefs.prefs.edit().putBoolean(app.getString(R.string.pref_key_autosave), false).commit();
        CreateActivity activity = open("Idea", "call Bob");
        activity.onBackPressed();
        controller.pause().stop();
        settle(activity);
        assertEquals(0, notes().length);
    }

    @Test
    public void noSecondFileWhenLeavingAfterSaveOrAfterGrantingStorage() {
        CreateActivity activity = saveWithButton();
        // The screen is already finishing after the button save; stopping it must not write a
        // second file.
        controller.pause().stop();
        settle(activity);
        assertArrayEquals(new String[]{"Groceries.txt"}, notes());

        // Below API 30 the save button asks for storage first; the grant saves the note and closes.
        CreateActivity granted = open("Idea", "call Bob");
        // Calls the permission callback directly with request code 200 and two grants, as the
        // system would once the user allows storage.
        granted.onRequestPermissionsResult(200, granted.permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle(granted);
        assertTrue(granted.isFinishing());
        // open replaced controller, so this stops the granted screen; after the grant's save it
        // must add no second Idea file.
        controller.pause().stop();
        settle(granted);
        assertArrayEquals(new String[]{"Groceries.txt", "Idea.txt"}, notes());
    }
}
