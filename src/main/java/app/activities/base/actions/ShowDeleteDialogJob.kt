package app.activities.base.actions

import android.util.Log
import app.fileio.FileIO
import app.fileio.RemoveFileCoroutine
import app.model.TextFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowDeleteDialogJob(
        val file: TextFile,
        val position: Int,
        val activity: MainActivity) {
    suspend operator fun invoke() {
        with(file.absolutePath) {
            Log.d(FileIO.TAG, "Trying to delete file $this")
            // Deletion runs on the IO dispatcher, and the list changes only when it reports
            // success.
            if (withContext(Dispatchers.IO) { RemoveFileCoroutine(this@with) }) {
                // An out-of-range position falls back to reloading the whole data set.
                if (position in 0 until activity.dataSet.c()) {
                    // Item removal, offset by the item count before the position
                    activity.dataSet.run {
                        var preItemCount = 0
                        val parentAdapter = a_3
                        if (parentAdapter != null && parentAdapter.l != 0) {
                            val sizes = parentAdapter.k
                            val index = sizes.indexOfKey(position)
                            // A missing key gives a negative index whose inv() is the insertion
                            // point, so minus one picks the nearest lower key: keys 0,5,10 and
                            // position 7 give 5.
                            preItemCount = sizes.keyAt(if (index < 0) index.inv() - 1 else index)
                        }
                        g_3.e(position, preItemCount)
                    }
                    activity.adapter.value.v(position, 1)
                } else {
                    activity.updateDataSet()
                }
            }
        }
    }
}
