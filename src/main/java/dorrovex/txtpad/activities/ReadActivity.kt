/*
 * Shows a text file read-only in a WebView and lets the user switch to an editable EditText and
 * write the text back. onCreate sets up the WebView, the find sheet and the file name, path and
 * Uri taken from the intent, and may ask for a biometric check before calling read. read hands the
 * text from FileIO to applyLoadedText, which caches it in lastText and renders it. startFileJob
 * swaps the two views, optionally saves first, and then negates mode. The options menu is rebuilt
 * from mode and readOnly after each swap.
 */
package dorrovex.txtpad.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatDelegate
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.preference.PreferenceManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import co.infinum.goldfinger.Goldfinger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dorrovex.txtpad.R
import app.activities.base.actions.BaseActivity
import dorrovex.txtpad.app.App
import app.ui.binding.ReadScreenBinding
import app.fileio.AppPrefs
import app.fileio.FileIO
import dorrovex.txtpad.utils.collapse
import dorrovex.txtpad.utils.expandSheetWhenReady
import dorrovex.txtpad.utils.hide
import dorrovex.txtpad.utils.hideKeyboard
import dorrovex.txtpad.utils.hideKeyboardFrom
import dorrovex.txtpad.utils.show
import app.web.WebViewChromeClient
import app.ui.handlers.*

@Suppress("DEPRECATION")
class ReadActivity : BaseActivity<ReadScreenBinding>() {

    // Holds the view-swapping and saving steps as static helpers that take the activity
    // explicitly, so the handler classes and coroutines can use them too.
    companion object {
        private const val DEFAULT_INDEX = 0
        private const val REQUEST_CODE_PERMISSIONS = 200

        // read and edit modes of the same source differ only in sign
        private const val MODE_READ_FILE_PATH = -1
        /**
         * Negating a read mode gives the matching edit mode: -2 becomes 2 and -1 becomes 1.
         * startFileJob relies on this when it toggles between reading and editing.
         */
        private const val MODE_READ_FILE_URI = -2
        private const val MODE_EDIT_FILE_PATH = 1
        private const val MODE_EDIT_FILE_URI = 2

        /**
         * Leaves edit mode and returns to the WebView. The WebView is given the editor's scroll
         * offset, so a reader at 800px in the editor lands at 800px in the page. The scroll is
         * posted so it runs after the WebView is visible and laid out. The editor is then emptied,
         * loses focus and hides the keyboard, and the menu is rebuilt.
         */
        private fun refreshTextView(activity: ReadActivity) {
            //remember the scroll position
            val sv: ScrollView = activity.binding.readContent.editTextBodySV
            val currentScroll = sv.scrollY

            activity.binding.readContent.webView.show()

            //scroll to remembered position
            activity.binding.readContent.webView.post {
                activity.binding.readContent.webView.scrollTo(0, currentScroll)
            }

            activity.binding.readContent.editTextBody.setText("")
            // Clearing focus before hiding the keyboard stops the hidden editor from keeping an
            // input connection open.
            activity.binding.readContent.editTextBody.clearFocus()

            activity.hideKeyboard()
            activity.hideKeyboardFrom(activity.binding.readContent.editTextBody)
            activity.binding.readContent.editTextBody.hide()
            activity.binding.readContent.editTextBodySV.hide()
            activity.invalidateOptionsMenu()
        }

        /**
         * Enters edit mode. It fills the editor from lastText rather than from the WebView, so the
         * editor starts from the text that was last loaded or saved. The WebView's scroll offset
         * is posted onto the editor's ScrollView after that view is shown.
         */
        private fun refreshWebView(activity: ReadActivity) {
            //remember the scroll position
            val currentScroll = activity.binding.readContent.webView.scrollY

            activity.binding.readContent.webView.hide()
            activity.binding.readContent.editTextBody.setText(activity.lastText)

            activity.binding.readContent.editTextBody.show()
            activity.binding.readContent.editTextBodySV.show()
            activity.binding.readContent.editTextBodySV.post {
                activity.binding.readContent.editTextBodySV.scrollTo(0, currentScroll)
            }
            activity.invalidateOptionsMenu()
        }

        /**
         * Stores the text as lastText so refreshWebView can put it into the editor later. It then
         * loads the text into the WebView as plain text in the given charset, with no base URL and
         * no history URL. FileIO may call this off the main thread, so the WebView call is wrapped
         * in launch.
         */
        private fun applyLoadedText(
            activity: ReadActivity,
            text: String,
            charset: String
        ) {
            activity.lastText = text
            activity.launch {
                activity.binding.readContent.webView.loadDataWithBaseURL(
                    null,
                    text,
                    "text/plain",
                    charset,
                    null
                )
            }
        }

        /**
         * Writes the editor's contents to the source that matches the current edit mode. It must
         * run while mode is still an edit mode, because startFileJob only negates mode after it
         * returns. If mode is neither edit mode, nothing is written, but the text is still
         * applied.
         */
        private suspend fun saveContent(activity: ReadActivity) {
            val content = activity.binding.readContent.editTextBody.text.toString()

            if (activity.mode == MODE_EDIT_FILE_PATH) {
                val path = activity.filePath
                val onSaved = ShowSaveErrorLambda(activity)
                // On Android 11 and newer the stored path string is parsed as a Uri and written
                // through the same call used for content Uris. Older versions write the plain path
                // on the IO dispatcher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    FileIO.saveToExistingExternalFile(
                        path?.let { Uri.parse(it) },
                        content,
                        onSaved
                    )
                } else {
                    withContext(Dispatchers.IO) {
                        FileIO.writeFile(path, content, onSaved)
                    }
                }
            } else if (activity.mode == MODE_EDIT_FILE_URI) {
                FileIO.saveToExistingExternalFile(
                    activity.fileUri,
                    content,
                    ShowUriSaveErrorLambda(activity)
                )
            }
            // The reader then shows the text just written (both writers write UTF-8), and the next
            // edit starts from it.
            applyLoadedText(activity, content, Charsets.UTF_8.name())
        }

    }

    // Resolved lazily, so the sheet's layout params are read only after the binding has been
    // inflated. It throws if the find sheet is not a direct child of a CoordinatorLayout or has no
    // BottomSheetBehavior.
    private val behaviorLazy =
        lazy {
            val params = binding.sheetFind.root.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            params.behavior as? BottomSheetBehavior<FrameLayout>
                ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        }

    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> by behaviorLazy
    override fun createBinding(): ReadScreenBinding {
        return ReadScreenBinding.inflate(layoutInflater)
    }

    // Starts as a read mode and is negated on every startFileJob. read sets it again to the read
    // mode that matches how the file was opened.
    var mode = MODE_READ_FILE_PATH
    var lastText: String = String()
    var fileName: String? = null
    var filePath: String? = null
    var fileUri: Uri? = null
    // While true, the menu hides both the edit and save actions, so the file can only be viewed.
    @JvmField var readOnly: Boolean = true

    val isEditing
        get() = mode == MODE_EDIT_FILE_PATH || mode == MODE_EDIT_FILE_URI

    // Checks the current configuration's night flag, not the app's saved theme preference.
    val isDarkMode
        get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    val isReadMode: Boolean
        get() = mode == MODE_READ_FILE_URI ||
                mode == MODE_READ_FILE_PATH

    // Clears the WebView's match highlights, the query and the result count. It collapses the
    // sheet only if it is expanded, so calling it on an already collapsed sheet just clears the
    // search.
    fun closeBottomSheet() {
        binding.readContent.webView.clearMatches()
        binding.sheetFind.etSearch.text?.clear()
        binding.sheetFind.etSearch.clearFocus()
        hideKeyboardFrom(binding.sheetFind.etSearch)
        binding.sheetFind.tvNumberOfResults.text = null
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) bottomSheetBehavior.collapse()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is applied before setContentView, so the inflated views use it.
        AppPrefs.applyTheme(this)

        setContentView(binding.root)
        setSupportActionBar(binding.bottomAppBar)

        val fontSize = AppPrefs.getTextSize()

        binding.readContent.webView.apply {
            webChromeClient = WebViewChromeClient(
                ProgressTextLambda(binding, this@ReadActivity),
                ReadStopLoadingAction(this@ReadActivity, binding),
                ReadStartLoadingAction(this@ReadActivity, binding)
            )

            setFindListener(FindResultListener(binding))

            // Network loads and images are blocked and caching is off, so the WebView only renders
            // the text passed in by applyLoadedText.
            settings.apply {
                blockNetworkImage = true
                blockNetworkLoads = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                setGeolocationEnabled(false)
                setNeedInitialFocus(false)
                setFixedFontFamily("sans-serif")
                setStandardFontFamily("sans-serif")
                javaScriptEnabled = true
                defaultFontSize = AppPrefs.getTextSize().toInt()
            }

            webViewClient = ReadWebViewClient(this@ReadActivity, this)
        }

        // Forces the WebView dark only when the configuration is in night mode, the app night mode
        // is YES or FOLLOW_SYSTEM, and the WebView supports FORCE_DARK. In any other case the page
        // keeps its own colours.
        if (isDarkMode) {
            val nightMode = AppCompatDelegate.getDefaultNightMode()
            if ((nightMode == AppCompatDelegate.MODE_NIGHT_YES ||
                    nightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) &&
                WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(
                    binding.readContent.webView.settings,
                    WebSettingsCompat.FORCE_DARK_ON
                )
            }
        }

        // The editor uses the same preferred size in sp that the WebView gets as its default font
        // size.
        binding.readContent.editTextBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bottomSheetBehavior.collapse()

        bottomSheetBehavior.addBottomSheetCallback(ReadBottomSheetCallback(this))

        binding.sheetFind.apply {
            etSearch.addTextChangedListener(FindTextWatcher(binding))
            btnNext.setOnClickListener(FindNextClickListener(binding))
            btnPrevious.setOnClickListener(FindPreviousClickListener(binding))
            btnClose.setOnClickListener(CloseFindSheetClickListener(this@ReadActivity))
        }

        // intent.data is preferred as the source Uri. The "intent.extra.uri.content" extra is used
        // only when data is null.
        val intent = intent
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fileName =
            intent.getStringExtra(getString(R.string.extra_filename))     //file name
        filePath =
            intent.getStringExtra(getString(R.string.extra_filepath))     //file path
        fileUri =
            intent.data  //file uri

        if (fileUri == null) {
            fileUri = intent.extras?.getParcelable("intent.extra.uri.content")
        }

        if (checkPermissions()) {
            val goldfinger = Goldfinger.Builder(this).build()
            // Initialises the shared preferences from the application context if AppPrefs has not
            // loaded them yet, so the !! below cannot fail.
            if (AppPrefs.prefs == null) {
                AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance())
            }
            val prefs = AppPrefs.prefs!!
            // Asks for a biometric check before reading only when the lock-files preference is on
            // and the device can authenticate. Otherwise the file is read at once.
            if (prefs.getBoolean(App.getInstance().getString(R.string.pref_key_lock_files), false)
                && goldfinger.canAuthenticate()) {
                val promptParams = Goldfinger.PromptParams.Builder(this)
                    .title(fileName ?: getString(R.string.app_name))
                    .negativeButtonText(android.R.string.cancel)
                    .build()
                goldfinger.authenticate(
                    promptParams,
                    OpenFileAuthCallback(this, intent, goldfinger)
                )
            } else {
                read(intent)
            }
        }
    }

    // In edit mode the user is asked whether to save. In read mode, any sheet state other than
    // STATE_HIDDEN, including collapsed, is collapsed. Navigation up happens only once the sheet
    // is hidden.
    override fun onBackPressed() {
        if (!isReadMode) {
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.save_changes)
                .setPositiveButton(R.string.save, SaveChangesClickListener(this))
                .setNegativeButton(android.R.string.no, DiscardChangesClickListener(this))
                .show()
        } else {
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.collapse()
            } else {
                onNavigateUp()
            }
        }
    }

    // The menu is rebuilt after every invalidateOptionsMenu call. Search is shown only in read
    // mode, edit only in read mode with readOnly false, and save only in edit mode with readOnly
    // false.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_reading, menu)
        menu.findItem(R.id.action_search).isVisible = isReadMode
        menu.findItem(R.id.action_edit).isVisible = isReadMode && !readOnly
        menu.findItem(R.id.action_save).isVisible = isEditing && !readOnly
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        with(binding.readContent) {
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    return true
                }
                // Both edit and save call startFileJob(true). In read mode isEditing is false, so
                // the save flag is ignored and only the view swap happens.
                R.id.action_edit -> {
                    if (isReadMode) {
                        startFileJob(true)
                        return true
                    }
                    return false
                }
                R.id.action_save -> {
                    if (isEditing) {
                        startFileJob(true)
                        return true
                    }
                    return false
                }
                R.id.action_search -> {
                    expandSheetWhenReady {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    return true
                }
                R.id.scroll_to_bottom -> {
                    if (isReadMode) {
                        webView.pageDown(true)
                    } else if (isEditing) {
                        // Posted so the selection and scroll run after layout. Scrolling to the
                        // editor's full height takes the ScrollView to its end. A null text puts
                        // the cursor at index 0.
                        editTextBodySV.post {
                            editTextBody.setSelection(
                                editTextBody.text?.length ?: DEFAULT_INDEX
                            )
                            editTextBodySV.scrollTo(0, editTextBody.height)
                        }
                    }
                    return true
                }
                R.id.scroll_to_top -> {
                    if (isReadMode) {
                        webView.pageUp(true)
                    } else if (isEditing) {
                        editTextBodySV.post {
                            editTextBody.setSelection(DEFAULT_INDEX)
                            editTextBodySV.scrollTo(0, DEFAULT_INDEX)
                        }
                    }
                    return true
                }
                else -> return false
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Proceeds only if both the first and the last results are granted. With a single
            // permission, these are the same entry.
            REQUEST_CODE_PERMISSIONS -> if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[grantResults.size - 1] == PackageManager.PERMISSION_GRANTED) {
                val intent = intent
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fileUri = intent.data
                if (fileUri == null) {
                    // Unlike in onCreate, the extras are read with !!, so an intent with no data
                    // and no extras throws here.
                    fileUri = intent.extras!!.getParcelable("intent.extra.uri.content")
                }
                read(intent)
            } else {
                showGrantAccessDialog()
            }
        }
    }

    override fun onSaveInstanceState(oldInstanceState: Bundle) {
        super.onSaveInstanceState(oldInstanceState)
        // Clearing the bundle after super discards everything that was saved, including view
        // state. A recreated activity therefore reloads from its intent.
        oldInstanceState.clear()
    }

    // Chooses the source from the intent. An ACTION_VIEW with a type is read from fileUri.
    // Anything else is read from filePath. Either way, FileIO passes the text to applyLoadedText,
    // and errors go to showErrorDialog.
    fun read(intent: Intent) {
        when {
            //if intent is start by "Open with"
            intent.action == Intent.ACTION_VIEW
                    && intent.type != null -> {
                invalidateOptionsMenu()
                launch {
                    FileIO.readFromExternalFile(
                        fileUri,
                        { text: String, charset: String ->
                            applyLoadedText(this@ReadActivity, text, charset)
                            // Shows the last path segment, so "/docs/a.txt" becomes "a.txt". FileIO
                            // calls this on its IO thread, so the view is set on the UI thread.
                            runOnUiThread { binding.tvFileName.text = fileUri?.path?.split("/")?.lastOrNull() }
                        },
                        { message: String -> showErrorDialog(message) }
                    )
                    // Set inside the coroutine only after readFromExternalFile returns, so mode
                    // stays at its previous value until then.
                    mode = MODE_READ_FILE_URI
                }
            }
            else -> {
                //if intent is started by own app
                launch {
                    val path = filePath
                    val onRead = { text: String, charset: String ->
                        applyLoadedText(this@ReadActivity, text, charset)
                        runOnUiThread { binding.tvFileName.text = fileName }
                    }
                    val onError = { message: String -> showErrorDialog(message) }
                    // On Android 11 and newer the path string is parsed as a Uri and read through
                    // the Uri reader. Older versions read the plain path on the IO dispatcher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        FileIO.readFromExternalFile(
                            path?.let { Uri.parse(it) },
                            onRead,
                            onError)
                    } else {
                        Log.d(
                            FileIO.TAG,
                            "Trying to read file $path"
                        )

                        withContext(Dispatchers.IO) {
                            FileIO.readFile(path, onRead, onError)
                        }
                    }
                }
                // Set outside launch, so it takes effect before the read has started, unlike the
                // Uri branch.
                mode = MODE_READ_FILE_PATH
            }
        }
    }

    // Toggles between reading and editing. When editing, it optionally saves and then shows the
    // WebView. When reading, it shows the editor. The sign of mode is flipped last, so saveContent
    // and the isEditing check both see the mode from before the swap. @JvmOverloads adds a
    // no-argument overload that saves by default.
    @JvmOverloads fun startFileJob(saveChanges: Boolean = true) {
        launch {
            if (isEditing) {
                if (saveChanges) saveContent(this@ReadActivity)
                refreshTextView(this@ReadActivity)
            } else {
                refreshWebView(this@ReadActivity)
            }
            mode = -mode
        }
    }

}
