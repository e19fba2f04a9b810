/*
 * Deletes a file on the IO dispatcher and, only if that succeeds, updates the activity's list. It
 * removes the one row at the given position when that index is valid, and otherwise rebuilds the
 * whole data set.
 */
package app.activities.base.actions

import android.util.Log
import app.fileio.FileIO
import app.fileio.RemoveFileCoroutine
import app.model.TextFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DeleteFileJob(
        val file: TextFile,
        val position: Int,
        val activity: MainActivity) {
    fun launchIn(scope: CoroutineScope) = scope.launch { invoke() }

    suspend operator fun invoke() {
        with(file.absolutePath) {
            Log.d(FileIO.TAG, "Trying to delete file $this")
            // When removeFile returns false, neither the data set nor the adapter is touched.
            if (withContext(Dispatchers.IO) { FileIO.removeFile(this@with) }) {
                // A position outside 0 until adapterItemCount, such as -1 or an index that a
                // shorter list no longer has, falls back to a full refresh instead of removing a
                // row.
                if (position in 0 until activity.dataSet.adapterItemCount) {
                    // Item removal, offset by the item count before the position
                    activity.dataSet.remove(position)
                    activity.adapter.notifyAdapterItemRangeRemoved(position, 1)
                } else {
                    activity.updateDataSet()
                }
            }
        }
    }
}
