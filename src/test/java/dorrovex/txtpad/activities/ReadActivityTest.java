/*
 * Drives ReadActivity under Robolectric against a temporary Notes folder granted as a document
 * tree. FindingWebView and UpNavigatingActivity are registered as shadows, so the WebView's find
 * results, page jumps and up navigation can be observed. note writes a file in a chosen charset
 * and returns its document Uri; fromList or a view intent carries that Uri to the screen; open
 * then waits until the text is loaded or a dialog appears. The helpers feed WebView progress,
 * click menu items and answer dialogs, idling the main looper so posted UI work runs before the
 * checks.
 */
package dorrovex.txtpad.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.fileio.AppPrefs;
import app.ui.binding.ReadScreenBinding;
import dorrovex.txtpad.R;
import dorrovex.txtpad.main.MainActivity;
import standin.StorageStandIn;

/** The read screen's jobs, on a granted notes folder served by the storage stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReadActivityTest.FindingWebView.class, ReadActivityTest.UpNavigatingActivity.class})
public class ReadActivityTest {
    /** Robolectric's WebView renders nothing: this one finds in the loaded text and records page jumps. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        /**
         * The screen's find listener; findAllAsync and findNext report through it, as a real
         * WebView would.
         */
        WebView.FindListener listener;
        /**
         * count is the number of matches in the last loaded text; active is the zero-based current
         * match.
         */
        int count, active;
        /**
         * The last page jump requested: top, up, bottom or down.
         */
        String page;

        @Implementation protected void setFindListener(WebView.FindListener l) { listener = l; }
        @Implementation protected void clearMatches() { count = 0; }
        @Implementation protected void findAllAsync(String find) {
            // Splitting on the quoted query with limit -1 keeps the empty ends: "one two one three
            // one" split on "one" gives 4 pieces, so 3 matches. An empty query counts as 0 instead
            // of splitting between every character.
            count = find.isEmpty() ? 0 : getLastLoadDataWithBaseURL().data.split(Pattern.quote(find), -1).length - 1;
            // A new search starts at the first match.
            active = 0;
            listener.onFindResultReceived(active, count, true);
        }
        @Implementation protected void findNext(boolean forward) {
            // Stepping back adds count-1, which is -1 modulo count: with 3 matches, back from 0
            // lands on 2, and forward from 2 lands on 0.
            active = (active + (forward ? 1 : count - 1)) % count;
            listener.onFindResultReceived(active, count, true);
        }
        /**
         * Only records the jump; returning true tells the caller the page moved.
         */
        @Implementation protected boolean pageUp(boolean top) { page = top ? "top" : "up"; return true; }
        @Implementation protected boolean pageDown(boolean bottom) { page = bottom ? "bottom" : "down"; return true; }
    }

    /** As the system does for a parent in the same task, navigating up finishes the activity. */
    @Implements(Activity.class)
    public static class UpNavigatingActivity extends ShadowActivity {
        @RealObject Activity activity;
        Intent up;

        /**
         * Keeps the up intent for the test and finishes the activity, so a back press that
         * navigates up shows as finishing.
         */
        @Implementation protected boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            activity.finish();
            return true;
        }
    }

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;
    private Uri tree;

    @Before
    public void grantFolder() throws IOException {
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(app); // App.onCreate sets it once per process
        dir = tmp.newFolder("Notes");
        tree = StorageStandIn.install(dir);
        // These are the same preferences AppPrefs.prefs points to, so FileIO finds the granted
        // tree here.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("def.folder.uri", tree.toString()).commit();
        app.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    // A null text writes no file, which gives a document Uri for a missing note. The charset sets
    // the byte encoding the screen must detect.
    private Uri note(String name, String text, String charset) throws IOException {
        File file = new File(dir, name);
        if (text != null) Files.write(file.toPath(), text.getBytes(charset));
        // Builds the document Uri inside the granted tree from the provider's document id for the
        // file.
        return DocumentsContract.buildDocumentUriUsingTree(tree, StorageStandIn.provider.docIdFor(file));
    }

    /** The intent a tap on a row of the list sends (OpenReadActivityAction). */
    private Intent fromList(String name, Uri doc) {
        // Both extras are strings; the path extra holds the document Uri, not a file path.
        return new Intent(app, ReadActivity.class).putExtra(app.getString(R.string.extra_filename), name)
                .putExtra(app.getString(R.string.extra_filepath), doc.toString());
    }

    private ReadActivity open(Intent intent) {
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        // Loading doesn't finish on the same looper turn, so this waits for either outcome: the
        // text loaded, or a dialog such as the one for a missing file.
        StorageStandIn.idleUntil(() -> loaded(activity) || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    /** The text is in the WebView and the name below it. */
    private static boolean loaded(ReadActivity activity) {
        return web(activity).getLastLoadDataWithBaseURL() != null && activity.getBinding().tvFileName.length() > 0;
    }

    private static FindingWebView web(ReadActivity activity) {
        // This returns FindingWebView because the Config registers it as the WebView shadow.
        return Shadow.extract(activity.getBinding().readContent.webView);
    }

    /** The WebView reports its progress from start to end of the page. */
    private static void progress(ReadActivity activity, int... values) {
        WebView webView = activity.getBinding().readContent.webView;
        WebChromeClient client = web(activity).getWebChromeClient();
        for (int value : values) client.onProgressChanged(webView, value);
        // Runs the progress updates the screen posted before any check reads them.
        ShadowLooper.idleMainLooper();
    }

    private static boolean menuShows(ReadActivity activity, int id) {
        // Menu visibility is updated on the looper, so idle first.
        ShadowLooper.idleMainLooper();
        return activity.getBinding().bottomAppBar.getMenu().findItem(id).isVisible();
    }

    private static void menu(ReadActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        ShadowLooper.idleMainLooper();
    }

    private static void assertText(ReadActivity activity, String text, String charset, String name) {
        // Checks the data, the text/plain mime type and the detected encoding given to
        // loadDataWithBaseURL, the name shown below, and that no error dialog appeared.
        ShadowWebView.LoadDataWithBaseURL load = web(activity).getLastLoadDataWithBaseURL();
        assertEquals(text, load.data);
        assertEquals("text/plain", load.mimeType);
        assertEquals(charset, load.encoding);
        assertEquals(name, activity.getBinding().tvFileName.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private ReadActivity editing(String name, String text) throws IOException {
        ReadActivity activity = open(fromList(name, note(name, text, "UTF-8")));
        // Edit stays hidden until progress reaches 100, so loading has to finish before it can be
        // clicked.
        progress(activity, 0, 100);
        menu(activity, R.id.action_edit);
        assertEquals(text, activity.getBinding().readContent.editTextBody.getText().toString());
        return activity;
    }

    private void assertSavedAndReading(ReadActivity activity, String name, String text) throws IOException {
        // Saving runs as a job, so wait for reading mode before reading the file.
        StorageStandIn.idleUntil(activity::isReadMode);
        assertEquals(text, new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8"));
        ReadScreenBinding binding = activity.getBinding();
        assertEquals(View.VISIBLE, binding.readContent.webView.getVisibility());
        assertEquals(View.GONE, binding.readContent.editTextBody.getVisibility());
        // The WebView must be reloaded with the saved text, not left showing the old text.
        assertEquals(text, web(activity).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void noteFromListShowsTextInDetectedCharsetAndName() throws IOException {
        String text = "Привет, мир! Это проверка кодировки текста.";
        // The bytes are windows-1251, and the detected encoding comes back uppercase.
        ReadActivity activity = open(fromList("ru.txt", note("ru.txt", text, "windows-1251")));
        assertText(activity, text, "WINDOWS-1251", "ru.txt");
    }

    @Test
    public void noteByUriFromPickerOrViewIntentShowsTextAndName() throws IOException {
        Uri doc = note("b.txt", "Grüße aus Köln", "UTF-8");
        // A picked file carries the Uri in the intent.extra.uri.content extra with no filename
        // extra, yet the name still shows as b.txt.
        Intent picked = new Intent(app, ReadActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("intent.extra.uri.content", doc).setType("text/plain");
        assertText(open(picked), "Grüße aus Köln", "UTF-8", "b.txt");
        // Open-with sends the same Uri as the intent's data instead of an extra.
        Intent openWith = new Intent(Intent.ACTION_VIEW).setDataAndType(doc, "text/plain").setClass(app, ReadActivity.class);
        assertText(open(openWith), "Grüße aus Köln", "UTF-8", "b.txt");
    }

    @Test
    public void progressShowsWhileLoadingAndEditAppearsAfter() throws IOException {
        ReadActivity activity = open(fromList("a.txt", note("a.txt", "abc", "UTF-8")));
        View panel = activity.getBinding().readContent.llProgress;
        // At 42 the panel shows reading_n with "42%" and edit is hidden; at 100 the panel goes
        // away and edit appears.
        progress(activity, 0, 42);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(app.getString(R.string.reading_n, "42%"), activity.getBinding().readContent.tvProgress.getText().toString());
        assertFalse(menuShows(activity, R.id.action_edit));
        progress(activity, 100);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(menuShows(activity, R.id.action_edit));
    }

    @Test
    public void editPutsTextInEditorAndSaveWritesFileAndReturnsToReading() throws IOException {
        ReadActivity activity = editing("a.txt", "old text");
        assertTrue(menuShows(activity, R.id.action_save));
        activity.getBinding().readContent.editTextBody.setText("new text");
        // Save writes the editor text to the same document and returns to reading.
        menu(activity, R.id.action_save);
        assertSavedAndReading(activity, "a.txt", "new text");
    }

    @Test
    public void backWhileEditingAsksToSaveAndNoDiscards() throws IOException {
        ReadActivity activity = editing("a.txt", "old text");
        activity.getBinding().readContent.editTextBody.setText("new text");
        activity.onBackPressed();
        // Back with changed text asks save_changes, and yes writes the file.
        answer(app.getString(R.string.save_changes), DialogInterface.BUTTON_POSITIVE);
        assertSavedAndReading(activity, "a.txt", "new text");

        menu(activity, R.id.action_edit);
        activity.getBinding().readContent.editTextBody.setText("discarded");
        activity.onBackPressed();
        // No drops "discarded": the file and the WebView keep "new text", and the screen still
        // returns to reading.
        answer(app.getString(R.string.save_changes), DialogInterface.BUTTON_NEGATIVE);
        assertSavedAndReading(activity, "a.txt", "new text");
    }

    private static void answer(String message, int button) {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void findCountsStepsClosesAndSecondBackLeaves() throws IOException {
        ReadActivity activity = open(fromList("a.txt", note("a.txt", "one two one three one", "UTF-8")));
        ReadScreenBinding binding = activity.getBinding();
        menu(activity, R.id.action_search);
        // The search action expands the find sheet.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.getBottomSheetBehavior().getState());
        binding.sheetFind.etSearch.setText("one");
        // Typing searches at once. The counter shows active+1 over count, so 3 matches start at
        // 1/3.
        assertEquals("1/3", binding.sheetFind.tvNumberOfResults.getText().toString());
        binding.sheetFind.btnNext.performClick();
        assertEquals("2/3", binding.sheetFind.tvNumberOfResults.getText().toString());
        binding.sheetFind.btnPrevious.performClick();
        // Two steps back from the second match reach the first, then wrap to the last: 3/3.
        binding.sheetFind.btnPrevious.performClick();
        assertEquals("3/3", binding.sheetFind.tvNumberOfResults.getText().toString());
        binding.sheetFind.btnClose.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.getBottomSheetBehavior().getState());
        // Closing the sheet hides it and clears the query.
        assertEquals("", binding.sheetFind.etSearch.getText().toString());

        menu(activity, R.id.action_search);
        // With the sheet open, the first back only hides the sheet, and the screen stays open.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.getBottomSheetBehavior().getState());
        assertFalse(activity.isFinishing());
        // The second back navigates up to MainActivity, which the shadow turns into finishing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), ((UpNavigatingActivity) Shadow.extract(activity)).up.getComponent().getClassName());
    }

    @Test
    public void scrollToTopAndBottomInReaderAndEditor() throws IOException {
        ReadActivity activity = editing("a.txt", "line\nline\nline");
        menu(activity, R.id.scroll_to_bottom);
        // Bottom puts the cursor after the last character: three "line" of 4 characters plus 2
        // newlines makes 14.
        assertEquals(14, activity.getBinding().readContent.editTextBody.getSelectionStart());
        menu(activity, R.id.scroll_to_top);
        assertEquals(0, activity.getBinding().readContent.editTextBody.getSelectionStart());
        // Returns to reading so the WebView's jumps can be checked; its shadow records them rather
        // than scrolling.
        activity.startFileJob(false);
        StorageStandIn.idleUntil(activity::isReadMode);
        menu(activity, R.id.scroll_to_bottom);
        assertEquals("bottom", web(activity).page);
        menu(activity, R.id.scroll_to_top);
        assertEquals("top", web(activity).page);
    }

    @Test
    public void lockedNoteOpensAfterBiometricSuccessOrDirectlyWithoutBiometrics() throws IOException {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_lock_files), true).commit();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        // With biometrics unavailable, a locked note opens straight away.
        biometrics.setCanAuthenticate(false);
        Intent intent = fromList("a.txt", note("a.txt", "Grüße aus Köln", "UTF-8"));
        assertText(open(intent), "Grüße aus Köln", "UTF-8", "a.txt");

        biometrics.setCanAuthenticate(true);
        // With biometrics available, nothing is loaded until the prompt succeeds.
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(web(activity).getLastLoadDataWithBaseURL());
        // A successful prompt starts the load, so wait until the text arrives.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        StorageStandIn.idleUntil(() -> loaded(activity));
        assertText(activity, "Grüße aus Köln", "UTF-8", "a.txt");
    }

    @Test
    public void missingFileShowsErrorDialog() throws IOException {
        ReadActivity activity = open(fromList("gone.txt", note("gone.txt", null, null)));
        // The read fails into a dialog and nothing reaches the WebView; answer checks that the
        // message is cannot_read and presses the positive button.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(web(activity).getLastLoadDataWithBaseURL());
        answer(app.getString(R.string.cannot_read), DialogInterface.BUTTON_POSITIVE);
    }
}
