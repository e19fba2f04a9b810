// Stands in for the device's folder picker (DocumentsUI answering ACTION_OPEN_DOCUMENT_TREE).
// It takes the tree intent the app launched from `activity` (BaseActivity.permissionLauncher, or the settings
// screen's launcher) and hands back what the system would: RESULT_OK with the tree Uri and the grant flags,
// through the app's own result path (ActivityResultRegistry -> FolderPickResultCallback / FolderPickResultListener).
// The app's own code takes the persistable grant and saves the folder.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public final class FolderPicker {
    private FolderPicker() {
    }

    /** The user picks `treeUri` in the picker that `activity` opened. Returns the picker intent the app sent. */
    public static Intent pick(Activity activity, Uri treeUri) {
        Intent data = new Intent().setData(treeUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        return answer(activity, Activity.RESULT_OK, data);
    }

    /** The user backs out of the picker that `activity` opened. */
    public static Intent cancel(Activity activity) {
        return answer(activity, Activity.RESULT_CANCELED, null);
    }

    private static Intent answer(Activity activity, int resultCode, Intent data) {
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(started.intent.getAction())) {
                shadow.receiveResult(started.intent, resultCode, data);
                ShadowLooper.idleMainLooper();
                return started.intent;
            }
        }
        throw new AssertionError("No folder picker (ACTION_OPEN_DOCUMENT_TREE) was launched from " + activity);
    }
}
