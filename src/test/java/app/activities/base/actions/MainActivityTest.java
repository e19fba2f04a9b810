/*
 * Robolectric tests that drive MainActivity over a Notes folder made in a temporary directory and
 * reached through the tree Uri that StorageStandIn.install returns. The helpers share state: note
 * writes a file with a fixed modified time, key builds the document Uri string that pin
 * preferences are stored under, start launches the activity and waits until the list has the
 * expected row count, and row and rowMenu lay out the list so rows can be clicked. Tests check
 * list order, view visibility, started intents with their request codes, preferences and files on
 * disk.
 */
package app.activities.base.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.adapter.FileItem;
import app.fileio.AppPrefs;
import app.ui.binding.MainScreenBinding;
import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.CreateActivity;
import dorrovex.txtpad.activities.ReadActivity;
import dorrovex.txtpad.activities.SettingsActivity;
import dorrovex.txtpad.main.MainActivity;
import standin.StorageStandIn;

/** The main screen's jobs, through the launcher activity over a real folder behind the documents provider. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File notes;
    private Uri tree;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppPrefs.prefs = null; // a static: drop the previous test's preferences
        // A new folder for each test, so files from earlier tests never appear in the list.
        notes = tmp.newFolder("Notes");
        // The returned tree Uri is what start later chooses as the folder and what key builds
        // document Uris from.
        tree = StorageStandIn.install(notes);
    }

    private void note(String name, long modified) throws Exception {
        File file = new File(notes, name);
        // The copy test compares against this exact content.
        Files.write(file.toPath(), ("text of " + name).getBytes());
        // setLastModified returns false when it fails, and the date-order assertions rely on these
        // times.
        assertTrue(file.setLastModified(modified));
    }

    private String key(String name) {
        // For example key("old.txt") is the tree-based document Uri whose document id is
        // "primary:Notes/old.txt"; the pin tests show the activity reads pins under this string.
        return DocumentsContract.buildDocumentUriUsingTree(tree, "primary:Notes/" + name).toString();
    }

    private MainScreenBinding binding() {
        return activity.getBinding();
    }

    /** Starts the launcher, answers the first-run folder dialog and waits for `count` rows. */
    private void start(int count) {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty view shows while no folder is chosen yet; choosing the folder before that
        // point could race the first-run flow.
        StorageStandIn.idleUntil(() -> binding().mainContent.emptyView.getVisibility() == View.VISIBLE);
        StorageStandIn.chooseFolder(activity, tree);
        // Waits on the row count rather than a fixed delay, because loading finishes on the
        // activity's own schedule.
        StorageStandIn.idleUntil(() -> activity.getDataSet().getAdapterItemCount() == count);
        // Drains what the load left queued on the main thread before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Names come in adapter order, so comparisons check the order too.
        for (FileItem item : activity.getDataSet().getAdapterItems()) names.add(item.getModel().fileName);
        return names;
    }

    private void waitForNames(String... expected) {
        // List.equals checks both contents and order, so the wait ends only once the rows match
        // exactly.
        StorageStandIn.idleUntil(() -> names().equals(java.util.Arrays.asList(expected)));
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = binding().mainContent.recyclerView;
        // Without a measure and layout pass no view holders are bound, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the row's menu and taps the item with `id`. */
    private void rowMenu(int position, int id) {
        row(position).itemView.findViewById(R.id.popupMenu).performClick();
        // The row's menu button opens a popup window, and the application shadow keeps the latest
        // one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        // Clicks every entry whose item id matches; an id that is not in the menu clicks nothing.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == id) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
            }
        }
        // Lets the work started by the menu item run before the caller checks its effects.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses the positive button of the latest dialog, for the rename and delete confirmations.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void launcherStartsWithTheAppThemeAndShowsTheLoaderFirst() {
        // Resolving the launcher intent checks the manifest entry: which class it names and which
        // theme it declares.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("dorrovex.txtpad");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), info.name);
        assertEquals(R.style.AppTheme, info.getThemeResource());
        // Only create() runs, so the loader is checked before any folder load can replace it.
        activity = Robolectric.buildActivity(MainActivity.class, main.setClassName(info.packageName, info.name)).create().get();
        TypedValue primary = new TypedValue();
        // Passing true resolves references, so colorPrimary must end at the app's colorPrimary
        // color value.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(activity.getColor(R.color.colorPrimary), primary.data);
        assertEquals(View.VISIBLE, binding().mainContent.loader.getVisibility());
        assertEquals(View.GONE, binding().mainContent.emptyView.getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        // With no files, the empty view replaces both the loader and the list.
        start(0);
        assertEquals(View.VISIBLE, binding().mainContent.emptyView.getVisibility());
        assertEquals(View.GONE, binding().mainContent.loader.getVisibility());
        assertEquals(View.GONE, binding().mainContent.recyclerView.getVisibility());
    }

    @Test
    public void listsTheNotesNewestFirstWithPinnedOnTop() throws Exception {
        note("old.txt", 1_000_000L);
        note("mid.txt", 2_000_000L);
        note("new.txt", 3_000_000L);
        // Pinning the oldest file shows that pins outrank date: old.txt comes first, then new.txt
        // (3,000,000) before mid.txt (2,000,000).
        AppPrefs.setBoolean(key("old.txt"), true);
        start(3);
        assertEquals(List.of("old.txt", "new.txt", "mid.txt"), names());
        assertEquals(View.VISIBLE, binding().mainContent.recyclerView.getVisibility());
        assertEquals(View.GONE, binding().mainContent.emptyView.getVisibility());
    }

    @Test
    public void theFourSortsApplyAndAreRememberedAcrossAReload() throws Exception {
        note("b.txt", 1_000_000L);
        // An upper-case C checks that name sorting ignores case: a.txt, b.txt, C.txt, whereas a
        // code-point order would put C first.
        note("C.txt", 3_000_000L);
        note("a.txt", 2_000_000L);
        start(3);
        shadowOf(activity).clickMenuItem(R.id.sort_abc_asc);
        assertEquals(List.of("a.txt", "b.txt", "C.txt"), names());
        shadowOf(activity).clickMenuItem(R.id.sort_abc_desc);
        assertEquals(List.of("C.txt", "b.txt", "a.txt"), names());
        // Newest first by time: C (3,000,000), a (2,000,000), b (1,000,000); oldest first gives
        // the reverse.
        shadowOf(activity).clickMenuItem(R.id.sort_date_desc);
        assertEquals(List.of("C.txt", "a.txt", "b.txt"), names());
        shadowOf(activity).clickMenuItem(R.id.sort_date_asc);
        assertEquals(List.of("b.txt", "a.txt", "C.txt"), names());
        // Reloading the list must keep the last sort chosen, oldest first.
        activity.onSetupComplete();
        waitForNames("b.txt", "a.txt", "C.txt");
    }

    @Test
    public void searchFiltersByNameAndClearingShowsAll() throws Exception {
        note("shopping.txt", 1_000_000L);
        note("ideas.txt", 2_000_000L);
        start(2);
        // The upper-case query still matches shopping.txt, so filtering ignores case.
        binding().searchView.setQuery("SHOP", false);
        waitForNames("shopping.txt");
        // An empty query brings back every row in newest-first order: ideas.txt (2,000,000) then
        // shopping.txt (1,000,000).
        binding().searchView.setQuery("", false);
        waitForNames("ideas.txt", "shopping.txt");
    }

    @Test
    public void tappingARowOpensTheReader() throws Exception {
        note("hello.txt", 1_000_000L);
        start(1);
        row(0).itemView.performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The reader is started for a result with request code 150, and gets the file name and its
        // document Uri string as extras.
        assertEquals(150, started.requestCode);
        assertEquals(ReadActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("hello.txt", started.intent.getStringExtra("extra_filename"));
        assertEquals(key("hello.txt"), started.intent.getStringExtra("extra_filepath"));
    }

    @Test
    public void fabMenuCreatesAndOpensAFile() {
        start(0);
        // The first tap opens the floating menu, so the create button is shown or on its way in.
        binding().fabActions.performClick();
        assertTrue(binding().fabCreate.isOrWillBeShown());
        binding().fabCreate.performClick();
        IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(156, create.requestCode);
        assertEquals(CreateActivity.class.getName(), create.intent.getComponent().getClassName());

        binding().fabOpenFile.performClick();
        IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // Opening a file asks the system picker, request code 250, for plain text documents.
        assertEquals(250, open.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        assertEquals("text/plain", open.intent.getType());
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aother.txt");
        // Feeding the picker's result back must start the reader with ACTION_VIEW and the picked
        // Uri as an extra.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals(picked, read.getParcelableExtra("intent.extra.uri.content"));
    }

    @Test
    public void rowMenuPinsAndUnpins() throws Exception {
        note("old.txt", 1_000_000L);
        note("new.txt", 2_000_000L);
        start(2);
        // Newest first puts old.txt at row 1; pinning it moves it to the top and stores true under
        // its key.
        rowMenu(1, R.id.pin_popup);
        assertEquals(List.of("old.txt", "new.txt"), names());
        assertTrue(AppPrefs.getBoolean(key("old.txt")));
        // old.txt is now row 0; unpinning returns it to date order and clears its preference.
        rowMenu(0, R.id.pin_popup);
        assertEquals(List.of("new.txt", "old.txt"), names());
        assertFalse(AppPrefs.getBoolean(key("old.txt")));
    }

    @Test
    public void rowMenuRenamesAndThePinMoves() throws Exception {
        note("draft.txt", 1_000_000L);
        AppPrefs.setBoolean(key("draft.txt"), true);
        start(1);
        rowMenu(0, R.id.rename_popup);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.EditText field = dialog.findViewById(R.id.editText);
        // The dialog offers the name without its extension, and entering "final" yields final.txt,
        // so the extension is kept.
        assertEquals("draft", field.getText().toString());
        field.setText("final");
        confirm();
        waitForNames("final.txt");
        assertTrue(new File(notes, "final.txt").exists());
        // The pin follows the rename, moving from the old key to the new one.
        assertTrue(AppPrefs.getBoolean(key("final.txt")));
        assertFalse(AppPrefs.getBoolean(key("draft.txt")));
    }

    @Test
    public void rowMenuCopiesTheNote() throws Exception {
        note("list.txt", 1_000_000L);
        start(1);
        rowMenu(0, R.id.copy_popup);
        // The copy appears as "list (1).txt" with the original's content.
        StorageStandIn.idleUntil(() -> names().contains("list (1).txt"));
        assertEquals("text of list.txt", new String(Files.readAllBytes(new File(notes, "list (1).txt").toPath())));
    }

    @Test
    public void rowMenuDeletesAfterConfirming() throws Exception {
        note("gone.txt", 1_000_000L);
        note("kept.txt", 2_000_000L);
        start(2);
        // Row 1 is gone.txt, the older file; it is deleted only after the confirmation.
        rowMenu(1, R.id.delete_popup);
        confirm();
        waitForNames("kept.txt");
        assertFalse(new File(notes, "gone.txt").exists());
    }

    @Test
    public void swipesDeleteAndPinWhenTheSettingsAreOn() throws Exception {
        // commit writes at once, so both swipe settings are on before the activity reads them.
        AppPrefs.getPrefs().edit().putBoolean("pref_key_swipe", true).putBoolean("pref_key_swipe_pin", true).commit();
        note("a.txt", 1_000_000L);
        note("b.txt", 2_000_000L);
        start(2);
        RecyclerView list = binding().mainContent.recyclerView;
        // Takes the first item decoration to be the swipe helper attached to the list.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The helper keeps its callback in a private field, so it is read by reflection.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(helper, "mCallback");
        // Row 1 is a.txt (1,000,000) under b.txt (2,000,000); a right swipe pins it, so it moves
        // to the top.
        swipe.onSwiped(row(1), ItemTouchHelper.RIGHT);
        waitForNames("a.txt", "b.txt");
        assertTrue(AppPrefs.getBoolean(key("a.txt")));
        // Row 1 is now b.txt; a left swipe asks for confirmation before deleting it.
        swipe.onSwiped(row(1), ItemTouchHelper.LEFT);
        ShadowLooper.idleMainLooper();
        confirm();
        waitForNames("a.txt");
        assertFalse(new File(notes, "b.txt").exists());
    }

    @Test
    public void settingsMenuOpensSettings() {
        start(0);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClearsTheSearchThenClosesTheFabMenuThenLeaves() {
        start(0);
        binding().fabActions.performClick();
        // Both the search query and the open floating menu are set, to check which one back clears
        // first.
        binding().searchView.setQuery("x", false);
        activity.onBackPressed();
        assertEquals("", binding().searchView.getQuery().toString());
        assertTrue(activity.fabMenuOpen);
        activity.onBackPressed();
        assertFalse(activity.fabMenuOpen);
        assertFalse(activity.isFinishing());
        // Only the third back press, with nothing left to close, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
