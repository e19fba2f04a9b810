/*
 * Creates, saves, reads, renames, copies, lists and removes plain-text files, choosing between two
 * storage paths. On API 30+ it works through document Uris under the persisted default folder,
 * using FileUriIO, DocumentFile and DocumentsContract. Below API 30 it uses java.io.File under the
 * folder from getStorageFolder. Every file operation runs on Dispatchers.IO inside withContext,
 * and results come back either as return values or through onRead and onError callbacks. The
 * shared state is the "def.folder" preference, which getStorageFolder reads through AppPrefs.prefs
 * after setting that field lazily.
 */
package app.fileio

import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.preference.PreferenceManager
import app.encoding.getEncoding
import app.model.TextFile
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dorrovex.txtpad.R
import dorrovex.txtpad.app.App

object FileIO {

    const val TAG = "FileIO"

    /**
     * The pattern uses only digits, "-" and "_", all of which sanitizeName keeps, so the stamp
     * survives when it is appended to a clashing name. Two calls within the same second give the
     * same string.
     */
    fun currentTimestamp() = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(Date())

    suspend fun createFromTitle(title: String) {
        // A title of 15 or more characters keeps only its first 15, so "Shopping list for weekend"
        // gives "Shopping list f" before sanitizing. The written content is the whole title.
        val generatedTitle = if (title.length < 15) title else title.substring(0, 15)
        // The predicate it <= ' ' strips spaces and ASCII control characters from both ends.
        FileIO.createFile(sanitizeName(generatedTitle), title.trim { it <= ' ' })
    }

    /**
     * @return true if file was created, false otherwise
     */
    suspend fun createFile(fileName: String, content: String): Boolean = withContext(Dispatchers.IO) {
        // new scope storage
        if (SDK_INT >= Build.VERSION_CODES.R && FileUriIO.instance.hasPersistedPermission(FileUriIO.instance.getDefaultFolderUri())) {
            // The Uri branch needs both API 30+ and a persisted permission on the default folder.
            // Without that permission, even API 30+ falls through to the File branch below.
            var safeName = fileName
            if (safeName.isEmpty()) {
                // An empty name falls back to the first 15 characters of the content. If the
                // content is also empty, the name stays empty.
                safeName = if (content.length < 15) content else content.substring(0, 15)
            }
            safeName = sanitizeName(safeName)

            var uri = FileUriIO.instance.getDefaultFolderUri()

            val app = App.getInstance()
            // The !! assumes the default folder Uri is non-null at this point.
            val folder = DocumentFile.fromTreeUri(app, uri!!)
            val files = listUriFiles()
            // Existing names are compared without ".txt", so "notes.txt" blocks the name "notes".
            val fileNames =
                files.map { if (it.fileName.endsWith(".txt")) it.fileName.substring(0, it.fileName.length - ".txt".length) else it.fileName }
            var i = 1
            // Suffixes pile onto the name already suffixed: if "notes" and "notes (1)" both exist,
            // the loop yields "notes (1) (2)".
            while (fileNames.contains(safeName)) {
                safeName += " ($i)"
                i++
            }
            // If folder is null or the document cannot be created, uri becomes null. The save then
            // reports "Uri is null", and written turns false.
            val document = folder?.createFile("text/plain", "$safeName.txt")
            uri = document?.uri
            var written = true
            // On a SecurityException or other Exception, the save first stores the content as a
            // new file through createFromTitle, and only then calls this callback.
            saveToExistingExternalFile(uri, content) {
                written = false
            }
            // A document the text could not be written into is removed, not left empty.
            if (!written) document?.delete()
            return@withContext document != null && written
        }
        // old scope storage
        try {
            var safeName = fileName
            // Prevent empty file names
            if (safeName.isEmpty()) {
                safeName = if (content.length < 15) content else content.substring(0, 15)
            }

            val folder = File(getStorageFolder())
            // mkdir creates only the last path level, so the parent folder must already exist.
            if (!folder.exists() && !folder.isDirectory) {
                folder.mkdir()
            }

            safeName = sanitizeName(safeName)

            val fileTxt = File(folder, "$safeName.txt")
            // Prevent duplicating names
            if (fileTxt.exists()) {
                // The clash is resolved by recursion: the retry sanitizes the name again, and the
                // timestamp characters pass through unchanged.
                safeName += " " + currentTimestamp()
                return@withContext createFile(safeName, content)
            }
            fileTxt.writeText(content)
            true
        } catch (throwable: Throwable) {
            Log.e(TAG, "Txt file not created")
            Log.e(TAG, throwable.stackTraceToString())
            false
        }
    }

    /**
     * Mode "wt" opens the file for writing and truncates it, so a longer old text leaves no tail
     * behind. toByteArray encodes the text as UTF-8. Failures are reported through onError and are
     * not thrown to the caller.
     */
    suspend fun saveToExistingExternalFile(uri: Uri?, content: String, onError: (message: String) -> Unit) = withContext(
        Dispatchers.IO) {
        if (uri == null) {
            onError("Uri is null")
            return@withContext
        }
        Log.d(TAG, "Try and take persist permission uri = $uri")
        try {
            // If openFileDescriptor returns null, nothing is written and onError is not called.
            App.getInstance().contentResolver.openFileDescriptor(uri, "wt")?.use {
                FileOutputStream(it.fileDescriptor).use { outputStream ->
                    outputStream.write(content.toByteArray())
                }
            }
        } catch (e: SecurityException) {
            // When the Uri cannot be written, the text is kept as a new file created from the
            // content, and the message names the storage folder.
            FileIO.createFromTitle(content)
            onError(App.getInstance().getString(R.string.cannot_override_file, getStorageFolder()))
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            onError("File is too big. Not enough memory.")
        } catch (error: Error) {
            Log.e(TAG, error.stackTraceToString())
            onError(error.message ?: "File not overwritten")
        } catch (exception: Exception) {
            Log.e(TAG, exception.stackTraceToString())
            FileIO.createFromTitle(content)
            onError(App.getInstance().getString(R.string.cannot_override_file, getStorageFolder()))
        }
    }

    /**
     * Returns the new path, or on API 30+ the new Uri string. It returns the current path
     * unchanged when the names match, and null when an old-path rename fails.
     */
    suspend fun renameFile(
        textFile: TextFile?,
        oldName: String,
        newNameNonSafe: String,
    ): String? = withContext(Dispatchers.IO) {
        if (oldName == newNameNonSafe) {
            return@withContext textFile?.absolutePath
        }

        // new scope storage
        if (SDK_INT >= Build.VERSION_CODES.R) {
            var safeName = newNameNonSafe
            safeName = sanitizeName(safeName)
            val files = listUriFiles()
            // The clash check includes ".txt". A clash adds one timestamp suffix without checking
            // that result again.
            val newUri = files.find { it.fileName == "$safeName.txt" }
            if (newUri != null) {
                safeName += " ${currentTimestamp()}"
            }
            // On this branch absolutePath holds a document Uri string, and renameDocument returns
            // the renamed document's Uri.
            val newNewUri = DocumentsContract.renameDocument(
                App.getInstance().contentResolver,
                Uri.parse(textFile?.absolutePath),
                "$safeName.txt"
            )
            return@withContext newNewUri.toString()
        }
        // old scope storage
        var safeName = sanitizeName(newNameNonSafe)
        val oldFile = File(textFile?.absolutePath)
        // Only the leading oldName of the file name is replaced; the folder path stays.
        val newFile = File(oldFile.parentFile, oldFile.name.replaceFirst(oldName, safeName))

        // Prevent duplicating names
        if (newFile.exists()) {
            safeName += " ${currentTimestamp()}"
            // The recursion keeps oldName, so replaceFirst still finds the original name part.
            return@withContext renameFile(textFile, oldName, safeName)
        }
        // Prevent empty file names
        if (safeName.isEmpty()) {
            // A name that sanitizes to nothing, such as "***", is retried as "_".
            return@withContext renameFile(textFile, oldName, "_")
        }
        // renameTo reports failure by returning false, which becomes a null result.
        if (oldFile.renameTo(newFile)) {
            newFile.absolutePath
        } else null
    }

    /**
     * The Uri is opened twice: getEncoding consumes one stream to detect the charset, and the
     * other is read whole in that charset. Without a detected charset, decoding uses the platform
     * default, which is UTF-8 on Android and matches the reported name.
     */
    suspend fun readFromExternalFile(
        uri: Uri?,
        onRead: (text: String, encodingName: String) -> Unit,
        onError: (message: String) -> Unit,
    ) {
        Log.d(TAG, "Trying to read file $uri")
        withContext(Dispatchers.IO) {
            if (uri != null) {
                try {
                    App.getInstance().let { app ->
                        // Open for reading
                        val inputStream = app.contentResolver.openInputStream(uri)
                        val encodingStream = app.contentResolver.openInputStream(uri)

                        inputStream.use { iS ->
                            if (iS != null) {
                                val charsetToUse = encodingStream.use { it.getEncoding() }
                                Log.d(TAG, "Detected encoding = $charsetToUse")

                                val stringFromBufferedReader = iS.bufferedReader(
                                    charset = Charset.forName(
                                        charsetToUse ?: Charset.defaultCharset().name()
                                    )
                                ).readText()

                                onRead(stringFromBufferedReader, charsetToUse ?: Charsets.UTF_8.name())
                                // Returning here skips the final cannot_read error at the end of
                                // the block.
                                return@withContext
                            }

                            Log.d(TAG, "inputStream is null")
                            onError(app.getString(R.string.cannot_read))
                            return@withContext
                        }
                    }
                    // Prevents force close
                } catch (e: Exception) {
                    // A caught Exception is only logged and then falls through, so the caller
                    // still receives the cannot_read message below.
                    Log.e(TAG, e.stackTraceToString())
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                    onError("File is too big. Not enough memory.")
                    return@withContext
                } catch (e: Error) {
                    e.printStackTrace()
                    onError(e.message ?: App.getInstance().getString(R.string.cannot_read))
                    return@withContext
                }
            } else {
                Log.d(TAG, "uri is null")
            }

            // Reached for a null uri or after a caught Exception.
            onError(App.getInstance().getString(R.string.cannot_read))
        }
    }

    /**
     * Copies file under "base (index)", raising index until the name is free. For example,
     * "notes.txt" with index 1 tries "notes (1)", then "notes (2)". Errors are only logged.
     */
    suspend fun makeCopy(file: TextFile, index: Int): Unit =
        withContext(Dispatchers.IO) {
            try {
                // New scope storage
                if (SDK_INT >= Build.VERSION_CODES.R) {
                    val newName = removeExtension(file.fileName) + " ($index)"

                    if (listUriFiles().any { it.fileName == "$newName.txt" }) {
                        makeCopy(file, index + 1)
                    } else {
                        val contentResolver = App.getInstance().contentResolver
                        val uri = Uri.parse(file.absolutePath)
                        // Open for reading
                        val inputStream = contentResolver.openInputStream(uri)
                        val encodingStream = contentResolver.openInputStream(uri)

                        val charsetToUse = encodingStream.use { it.getEncoding() }
                        // This check runs after encodingStream has already been used and closed.
                        if (inputStream == null) return@withContext
                        Log.d(TAG, "Detected encoding = $charsetToUse")

                        val stringFromBufferedReader = inputStream.use {
                            it.bufferedReader(
                                charset = Charset.forName(
                                    charsetToUse ?: Charset.defaultCharset().name()
                                )
                            ).readText()
                        }

                        // createFile sanitizes the name, and "(" and ")" are kept. The text is
                        // written back as UTF-8 bytes whatever charset was detected.
                        createFile(newName, stringFromBufferedReader)
                    }
                    // old scope storage
                } else {
                    // For a path like "/x/txtpad/notes.txt", this gives "/x/txtpad/notes", so the
                    // copy goes to "/x/txtpad/notes (1).txt".
                    val path = removeExtension(file.absolutePath)
                    val newPath = "$path ($index).txt"
                    val source = File(file.absolutePath)
                    val dest = File(newPath)

                    if (dest.exists()) {
                        makeCopy(file, index + 1)
                    } else {
                        // The copy is byte for byte, and dest is known not to exist, so copyTo's
                        // refusal to overwrite does not trigger.
                        source.copyTo(dest)
                    }
                }
            } catch (throwable: Throwable) {
                Log.e(TAG, throwable.stackTraceToString())
            }
        }

    suspend fun listFiles(): List<TextFile> {
        if (SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ lists document Uris without checking the folder permission that createFile
            // checks.
            return listUriFiles()
        }
        return withContext(Dispatchers.IO) {
            val files = LinkedList<TextFile>()

            val folder = File(getStorageFolder())
            // Create app folder
            if (!folder.exists() && !folder.isDirectory) {
                folder.mkdir()
            }
            // File.listFiles returns null when the folder is not a readable directory, so ?. then
            // leaves the list empty.
            folder.listFiles(TxtFileFilter.INSTANCE)?.forEach {
                files.add(TextFile(it.name, it.lastModified(), it.absolutePath))
            }

            files
        }
    }

    /** FileUriIO.listFiles with its default argument (the saved default folder), through its Java form. */
    private suspend fun listUriFiles(): List<TextFile> =
        suspendCoroutineUninterceptedOrReturn { FileUriIO.`listFiles$default`(null, it, 1) }

    /** Below API 30: reads the file at path in its detected charset; the body is ReadFileCoroutine. */
    @Suppress("UNCHECKED_CAST")
    suspend fun readFile(path: String?, onRead: (text: String, encodingName: String) -> Unit, onError: (message: String) -> Unit): Unit =
        withContext(Dispatchers.IO, ReadFileCoroutine(path, onRead, onError, null) as suspend CoroutineScope.() -> Unit)

    /** Below API 30: overwrites the existing file at path; the body is SaveFileCoroutine. */
    @Suppress("UNCHECKED_CAST")
    suspend fun writeFile(path: String?, content: String, onError: (message: String) -> Unit): Unit =
        withContext(Dispatchers.IO, SaveFileCoroutine(path, content, onError, null) as suspend CoroutineScope.() -> Unit)

    /** Deletes the document Uri (API 30+) or file path; the body is RemoveFileCoroutine. */
    @Suppress("UNCHECKED_CAST")
    suspend fun removeFile(path: String?): Boolean =
        withContext(Dispatchers.IO, RemoveFileCoroutine(path, null) as suspend CoroutineScope.() -> Boolean)

    fun getStorageFolder(): String {
        // The default is the app's external files dir on API 30+ without all-files access,
        // otherwise the external storage root, followed by "/txtpad". A saved "def.folder"
        // preference overrides it.
        var default =
            (if (SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                App.getInstance().getExternalFilesDir(null)
            } else {
                Environment.getExternalStorageDirectory().toString()
            }).toString() + File.separator + "txtpad"
        if (AppPrefs.prefs == null) {
            AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
        }
        return AppPrefs.prefs!!.getString(
            "def.folder", default
        ) ?: default
    }

    fun sanitizeName(fileName: String): String {
        // Keeps letters, space separators, "-", "_", "{", digits, ")" and "(", and drops
        // everything else. For example, "a/b:c.txt" becomes "abctxt", because the dot is dropped
        // too.
        val invalidCharsRegex = Regex("[^\\p{L}\\p{Z}\\-_{0-9})(]")
        return fileName.replace(invalidCharsRegex, "").trim { it <= ' ' }
    }

    /**
     * Cuts at the last dot, so "a.b.txt" gives "a.b". A string without a dot throws.
     */
    fun removeExtension(fileName: String) = fileName.substring(0, fileName.lastIndexOf("."))
}
