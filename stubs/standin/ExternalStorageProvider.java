// Stands in for the device's external-storage documents provider
// (com.android.externalstorage.ExternalStorageProvider, authority com.android.externalstorage.documents),
// over a real folder on this machine: "primary:" + path relative to `storage` is the document id,
// so the folder Notes is document "primary:Notes" and tree content://com.android.externalstorage.documents/tree/primary%3ANotes.
// Every answer is real file work on that folder. Installed by StorageStandIn.install(folder).
package standin;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves documents from the one folder in storage, under a single root named primary, with ids
 * made of "primary:" and a relative path. Unlike the device provider, which lists a root for each
 * mounted storage volume, it reports only this one root.
 */
public class ExternalStorageProvider extends DocumentsProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ROOT = "primary";
    private static final String[] ROOT_COLUMNS = {Root.COLUMN_ROOT_ID, Root.COLUMN_FLAGS, Root.COLUMN_TITLE,
            Root.COLUMN_DOCUMENT_ID, Root.COLUMN_AVAILABLE_BYTES};
    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_LAST_MODIFIED, Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};

    /** The device's primary shared storage: the folder whose children are "primary:<name>". */
    public File storage;

    @Override
    public boolean onCreate() {
        // Does no setup here, unlike the device provider, which reads its storage volumes in
        // onCreate; storage has to be set before any query.
        return true;
    }

    public String docIdFor(File file) {
        String path = file.getAbsolutePath(), base = storage.getAbsolutePath();
        if (path.equals(base)) return ROOT + ":";
        if (!path.startsWith(base + "/")) throw new IllegalArgumentException(file + " is outside " + base);
        return ROOT + ":" + path.substring(base.length() + 1);
    }

    private File fileFor(String docId) throws FileNotFoundException {
        if (docId == null || !docId.startsWith(ROOT + ":")) throw new FileNotFoundException("No root for " + docId);
        String rel = docId.substring(ROOT.length() + 1);
        File file = rel.isEmpty() ? storage : new File(storage, rel);
        if (!file.exists()) throw new FileNotFoundException("Missing file for " + docId + " at " + file);
        return file;
    }

    /**
     * Uses a fixed table of a few extensions, unlike the device provider, which looks types up in
     * the platform's full MIME map; any other extension gives application/octet-stream.
     */
    private static String mimeTypeOf(File file) {
        if (file.isDirectory()) return Document.MIME_TYPE_DIR;
        String name = file.getName().toLowerCase(java.util.Locale.ROOT);
        if (name.indexOf('.') < 0) return "application/octet-stream";
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "txt": case "text": case "log": return "text/plain";
            case "md": return "text/markdown";
            case "csv": return "text/csv";
            case "htm": case "html": return "text/html";
            case "json": return "application/json";
            default: return "application/octet-stream";
        }
    }

    private void addRow(MatrixCursor cursor, File file) {
        int flags = file.isDirectory()
                ? Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME
                : Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME;
        cursor.newRow()
                .add(Document.COLUMN_DOCUMENT_ID, docIdFor(file))
                .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_MIME_TYPE, mimeTypeOf(file))
                .add(Document.COLUMN_FLAGS, flags)
                .add(Document.COLUMN_SIZE, file.length());
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : ROOT_COLUMNS);
        cursor.newRow()
                .add(Root.COLUMN_ROOT_ID, ROOT)
                .add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD)
                .add(Root.COLUMN_TITLE, "Internal storage")
                .add(Root.COLUMN_DOCUMENT_ID, ROOT + ":")
                .add(Root.COLUMN_AVAILABLE_BYTES, storage.getUsableSpace());
        return cursor;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        addRow(cursor, fileFor(documentId));
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
        File[] children = fileFor(parentDocumentId).listFiles();
        if (children != null) {
            for (File child : children) addRow(cursor, child);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        File file = fileFor(documentId);
        if (file.isDirectory()) throw new FileNotFoundException(documentId + " is a directory");
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        String parent = parentDocumentId.endsWith(":") || parentDocumentId.endsWith("/")
                ? parentDocumentId : parentDocumentId + "/";
        return documentId.startsWith(parent) && !documentId.substring(parent.length()).contains("/..");
    }

    /** Like the device: a text file gets ".txt" unless its name has it; a taken name becomes "name (1).txt". */
    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException {
        File parent = fileFor(parentDocumentId);
        boolean dir = Document.MIME_TYPE_DIR.equals(mimeType);
        String base = displayName, ext = "";
        int dot = displayName.lastIndexOf('.');
        if (!dir && dot > 0 && mimeTypeOf(new File(displayName)).equals(mimeType)) {
            base = displayName.substring(0, dot);
            ext = displayName.substring(dot);
        } else if (!dir && mimeType != null && mimeType.startsWith("text/plain")) {
            ext = ".txt";
        }
        File file = new File(parent, base + ext);
        for (int n = 1; file.exists(); n++) file = new File(parent, base + " (" + n + ")" + ext);
        try {
            boolean made = dir ? file.mkdir() : file.createNewFile();
            if (!made) throw new IllegalStateException("Failed to create " + file);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to create " + file, e);
        }
        return docIdFor(file);
    }

    /** Like the device: a taken name becomes "name (1).ext". Returns the new document id. */
    @Override
    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        File before = fileFor(documentId);
        File after = new File(before.getParentFile(), displayName);
        int dot = displayName.lastIndexOf('.');
        String base = dot > 0 ? displayName.substring(0, dot) : displayName;
        String ext = dot > 0 ? displayName.substring(dot) : "";
        for (int n = 1; after.exists() && !after.equals(before); n++) {
            after = new File(before.getParentFile(), base + " (" + n + ")" + ext);
        }
        if (!before.renameTo(after)) throw new IllegalStateException("Failed to rename to " + after);
        String afterId = docIdFor(after);
        return afterId.equals(documentId) ? null : afterId;
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        File file = fileFor(documentId);
        if (!deleteTree(file)) throw new IllegalStateException("Failed to delete " + file);
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        return file.delete();
    }
}
