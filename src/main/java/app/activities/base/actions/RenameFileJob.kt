/*
 * Renames a file with FileIO.renameFile, using the requested name and the dialog's edit text. A
 * true boolean pref keyed by the old absolute path moves to the new path. The activity's list is
 * then refreshed.
 */
package app.activities.base.actions

import app.fileio.AppPrefs
import app.fileio.FileIO
import app.model.TextFile
import app.ui.binding.RenameDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RenameFileJob(
    val binding: RenameDialogBinding,
    val file: TextFile,
    val newName: String,
    val activity: MainActivity) {
    fun launchIn(scope: CoroutineScope) = scope.launch { invoke() }

    suspend operator fun invoke() {
        // Rename and set same prefs
        binding.editText.text?.toString()?.let { text ->
            val newFileName = FileIO.renameFile(file, newName, text)
            with(file.absolutePath) {
                // The pref moves only when the path changed and the old key is true; the old key
                // is cleared before the new one is set.
                if ((newFileName != this) && AppPrefs.getBoolean(this))
                    AppPrefs.setBoolean(this, false).let {
                        AppPrefs.setBoolean(newFileName, true)
                    }
            }
            // Update the list of files
            activity.updateDataSet()
        }
    }
}
