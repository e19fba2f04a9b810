/*
 * Copies the file through FileIO.makeCopy with argument 1, then refreshes the activity's list;
 * launchIn runs those same steps in the given scope.
 */
package app.activities.base.actions

import app.fileio.FileIO
import app.model.TextFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CopyFileJob(
        val file: TextFile,
        val activity: MainActivity){
    fun launchIn(scope: CoroutineScope) = scope.launch { invoke() }

    suspend operator fun invoke() {
        FileIO.makeCopy(file, 1)
        activity.updateDataSet()
    }
}
