/*
 * Handles a dialog button press by launching the system folder picker through the activity's
 * permissionLauncher. The picker starts at a saved default folder if one exists. Otherwise it
 * starts at a uri derived from the primary storage volume's own open-tree intent. That volume
 * intent only supplies the starting uri; a separate ACTION_OPEN_DOCUMENT_TREE intent is the one
 * launched.
 */
package app.activities.base.actions

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.util.Log
import androidx.core.net.toUri
import androidx.preference.PreferenceManager
import app.fileio.AppPrefs
import dorrovex.txtpad.app.App

class OpenDocumentTreeClickListener(private val activity: BaseActivity<*>) :
        DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        val treeIntent = (activity.getSystemService(Context.STORAGE_SERVICE) as StorageManager)
                .primaryStorageVolume
                .createOpenDocumentTreeIntent()
        // getInitUri gives null on failure, and Kotlin's toString on a null Uri yields the text
        // "null", so the edits below still run.
        val initUri = treeIntent.getInitUri().toString()
        Log.d(activity.tag, "INITIAL_URI scheme: $initUri")
        // Turns the tree root uri into a document uri with "%3Atxtpad" (an encoded colon plus
        // txtpad) appended, e.g. ".../root/X" becomes ".../document/X%3Atxtpad".
        val intentInitUri = initUri
                .replace("/root/", "/document/")
                .plus("%3Atxtpad")
                .toUri()
        treeIntent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, intentInitUri)

        Log.d(activity.tag, "selectPathForAndroidR: init uri: $intentInitUri")
        // Prefs are set up here from the application instance if still unset, so the read below
        // does not hit a null.
        if (AppPrefs.prefs == null) {
            AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
        }
        // A saved default folder takes precedence over the computed initial uri
        val defaultFolderUri = AppPrefs.prefs!!.getString("def.folder.uri", null)?.let { Uri.parse(it) }
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, defaultFolderUri ?: intentInitUri)
        activity.permissionLauncher.launch(intent)
    }

    /**
     * Reads EXTRA_INITIAL_URI with the typed getParcelableExtra on API 33 and newer, and the
     * deprecated untyped call before that. An extra that is missing, is not a Uri, or throws gives
     * null.
     */
    private fun Intent.getInitUri(): Uri? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra<Parcelable>(DocumentsContract.EXTRA_INITIAL_URI) as? Uri
            }
        } catch (e: Exception) {
            null
        }
    }
}
