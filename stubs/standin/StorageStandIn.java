// Stands in for the device's storage as the app sees it from API 30: puts ExternalStorageProvider over a real
// folder of this machine and the primary storage volume (whose createOpenDocumentTreeIntent the first-run dialog
// uses) in place, and answers the first-run folder dialog the way a user would. Call install() in each test.
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.widget.Button;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;

public final class StorageStandIn {
    /** The provider installed last (its `storage` is the folder's parent). */
    public static ExternalStorageProvider provider;

    private StorageStandIn() {
    }

    /**
     * Makes `folder` the device folder "primary:" + its name and returns the tree Uri the folder picker hands
     * back for it (content://com.android.externalstorage.documents/tree/primary%3A<name>).
     */
    public static Uri install(File folder) {
        File storage = folder.getAbsoluteFile().getParentFile();
        ProviderInfo info = new ProviderInfo();
        info.authority = ExternalStorageProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        provider = Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info).get();
        provider.storage = storage;
        StorageManager storageManager = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        Shadows.shadowOf(storageManager).resetStorageVolumeList();
        Shadows.shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("emulated;0", storage,
                "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        return DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, provider.docIdFor(folder));
    }

    /** The user taps OK on the app's "select folder" dialog shown over `activity`, then picks `treeUri`. */
    public static void chooseFolder(Activity activity, Uri treeUri) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("No folder dialog is showing");
        Button ok = ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        ShadowLooper.idleMainLooper();
        FolderPicker.pick(activity, treeUri);
    }

    /** Runs the main looper (where the app's coroutines come back) until `done`, at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("Timed out waiting on the main looper");
    }
}
