/*
 * Exercises FileIO's tree-Uri path against a temporary Notes folder. setUp gets the folder's tree
 * Uri from StorageStandIn.install, grants read and write on it, and stores it under
 * def.folder.uri, where FileIO reads it through AppPrefs.prefs. Every test calls FileIO's suspend
 * functions through Suspend.run, which blocks until they end. Most checks then read the folder
 * directly with java.nio, so what FileIO wrote is verified without going back through FileIO.
 * listed returns a note the way the app's own listing returns it.
 */
package app.fileio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.TextFile;
import dorrovex.txtpad.R;
import kotlin.Unit;
import standin.StorageStandIn;

/** FileIO on API 35: every job goes through the granted folder's tree Uri and the documents provider. */
@RunWith(RobolectricTestRunner.class)
public class FileIOTreeTest {
    /**
     * TemporaryFolder gives each test a fresh Notes directory, so names() never sees files left by
     * another test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Context app;
    private File folder;
    private Uri tree;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppPrefs.prefs is a static field, so each test points it at this application's default
        // preferences before FileIO reads the folder Uri from it.
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        folder = tmp.newFolder("Notes");
        tree = StorageStandIn.install(folder);
        // Grants read and write on the tree Uri, as the system does once the user picks a folder.
        app.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        AppPrefs.prefs.edit().putString("def.folder.uri", tree.toString()).commit();
    }

    /**
     * Sorting gives assertions a fixed order whatever order the file system lists the names in.
     */
    private List<String> names() {
        String[] names = folder.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private String text(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), "UTF-8");
    }

    /**
     * Gives the TextFile the app would pass to rename, copy and read, with the document Uri as
     * absolutePath; if the name is missing, it fails and shows the whole listing.
     */
    private TextFile listed(String name) {
        List<TextFile> files = Suspend.<List<TextFile>>run(FileIO.INSTANCE::listFiles);
        for (TextFile file : files) if (file.fileName.equals(name)) return file;
        throw new AssertionError(name + " not listed in " + files);
    }

    @Test
    public void createFileSanitisesCutsTitlesAndNumbersTakenNames() throws Exception {
        // The file name is cut to the title's first 15 characters, so "Shopping list for Monday"
        // becomes "Shopping list f.txt", while the file's text keeps the whole title.
        Suspend.run(c -> FileIO.INSTANCE.createFromTitle("Shopping list for Monday", c));
        // '/' and '?' are dropped, giving myfile.txt; the second call with the same name gets
        // myfile (1).txt instead of overwriting the first.
        assertTrue(Suspend.run(c -> FileIO.INSTANCE.createFile("my/file?", "one", c)));
        assertTrue(Suspend.run(c -> FileIO.INSTANCE.createFile("my/file?", "two", c)));
        // With an empty name the content supplies it, cut the same way: "Content becomes" is 15
        // characters.
        assertTrue(Suspend.run(c -> FileIO.INSTANCE.createFile("", "Content becomes the name", c)));
        assertEquals(List.of("Content becomes.txt", "Shopping list f.txt", "myfile (1).txt", "myfile.txt"), names());
        assertEquals("Shopping list for Monday", text("Shopping list f.txt"));
        assertEquals("two", text("myfile (1).txt"));
    }

    @Test
    public void renameAndCopyPickFreeNames() throws Exception {
        Files.write(new File(folder, "notes.txt").toPath(), "body".getBytes("UTF-8"));
        Files.write(new File(folder, "taken.txt").toPath(), "x".getBytes("UTF-8"));
        TextFile notes = listed("notes.txt");
        // Renaming to the current name returns the same Uri and leaves the file as it is.
        assertEquals(notes.absolutePath, Suspend.run(c -> FileIO.INSTANCE.renameFile(notes, "notes", "notes", c)));
        // Each copy takes the next free number, first notes (1).txt and then notes (2).txt, and
        // carries the body over.
        Suspend.run(c -> FileIO.INSTANCE.makeCopy(notes, 1, c));
        Suspend.run(c -> FileIO.INSTANCE.makeCopy(notes, 1, c));
        assertEquals(List.of("notes (1).txt", "notes (2).txt", "notes.txt", "taken.txt"), names());
        assertEquals("body", text("notes (2).txt"));

        // The colon is dropped from the new name; the returned value is a document Uri whose id is
        // primary:Notes/ followed by the file name.
        String renamed = Suspend.run(c -> FileIO.INSTANCE.renameFile(notes, "notes", "re:named", c));
        assertEquals("renamed.txt", DocumentsContract.getDocumentId(Uri.parse(renamed)).replace("primary:Notes/", ""));
        TextFile copy = listed("notes (1).txt");
        // taken.txt already exists, so instead of a number the name gets a suffix of the form
        // dddd-dd-dd_ and more; the test checks it only by pattern.
        Suspend.run(c -> FileIO.INSTANCE.renameFile(copy, "notes (1)", "taken", c));
        assertTrue(names().toString(), names().stream().anyMatch(n -> n.matches("taken \\d{4}-\\d\\d-\\d\\d_.*\\.txt")));
    }

    @Test
    public void readFromExternalFileDetectsTheCharsetOrReportsCannotRead() throws Exception {
        String japanese = "いろはにほへと ちりぬるを わかよたれそ つねならむ うゐのおくやま けふこえて あさきゆめみし ゑひもせす";
        // The bytes are Shift_JIS, not UTF-8, so the read has to detect the charset, and the
        // callback reports it as SHIFT_JIS.
        Files.write(new File(folder, "sjis.txt").toPath(), japanese.getBytes(Charset.forName("Shift_JIS")));
        List<String> read = new ArrayList<>();
        Uri uri = Uri.parse(listed("sjis.txt").absolutePath);
        // Points into the same tree and folder but at a document that doesn't exist, which sends
        // the read to the error callback.
        Uri missing = Uri.parse(uri.toString().replace("sjis", "gone"));
        for (Uri each : List.of(uri, missing)) {
            Suspend.run(c -> FileIO.INSTANCE.readFromExternalFile(each,
                    (text, charset) -> { read.add(charset + ":" + text); return Unit.INSTANCE; },
                    message -> { read.add(message); return Unit.INSTANCE; }, c));
        }
        // The success callback gets the charset and the text; the missing file produces only the
        // cannot_read message.
        assertEquals(List.of("SHIFT_JIS:" + japanese, app.getString(R.string.cannot_read)), read);
    }
}
