/*
 * Screen for writing a new note with a title and a body and saving it as a file through
 * FileIO.createFile. The save path is the same for the save button, a storage-permission grant and
 * auto-save in onPause. save() reads and trims both fields into titleText and bodyText, creates
 * the file and shows a toast. When the user explicitly saves, isSaved is set and finishWithResult
 * returns a boolean to the caller. isSaved then keeps onPause from creating the note a second
 * time.
 */
package dorrovex.txtpad.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.CreateScreenBinding
import app.ui.binding.EditorScrollBinding
import app.fileio.AppPrefs
import app.fileio.FileIO
import app.ui.handlers.AppBarAlphaListener
import app.ui.handlers.CreateSaveClickListener
import app.activities.base.actions.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.internal.TextWatcherAdapter
import kotlinx.coroutines.launch
import dorrovex.txtpad.R
import dorrovex.txtpad.app.App
import dorrovex.txtpad.utils.hideKeyboard

class CreateActivity : BaseActivity<CreateScreenBinding>() {

    companion object {
        const val NO_FLAGS = 0

        /**
         * Returns false without touching FileIO when both trimmed fields are empty, so a blank
         * note never creates a file. The trim predicate strips every character up to and including
         * space, control characters included, so "\tHi \n" becomes "Hi". The toast runs in its own
         * launched coroutine, and the result reflects only createFile's return.
         */
        @JvmStatic @JvmName("saveText") suspend fun CreateActivity.save(): Boolean {
            hideKeyboard()

            titleText = binding.editTextTitle!!.text!!.toString().trim { it <= ' ' }
            bodyText = binding.contentLayout.editText!!.text!!.toString().trim { it <= ' ' }

            // A note with only a title or only a body still counts as content. The !! calls below
            // are safe here because both strings were just assigned from toString().
            if (titleText.isNullOrEmpty() && bodyText.isNullOrEmpty()) {
                return false
            }

            val created = FileIO.createFile(titleText!!, bodyText!!)
            val message = getString(if (created) R.string.created_result else R.string.not_created_result)

            launch { Toast.makeText(this@save, message, Toast.LENGTH_SHORT).show() }
            return created
        }

        /**
         * The extra's key is a string resource, so the caller must read it with the same resource.
         * The result code is RESULT_OK even when created is false, so success is carried only by
         * the extra.
         */
        private fun CreateActivity.finishWithResult(created: Boolean) {
            val data = Intent()
            data.putExtra(getString(R.string.extra_create), created)
            setResult(Activity.RESULT_OK, data)
            finishAfterTransition()
        }
    }

    /**
     * The first access to binding triggers the lazy inflation below, so onCreate's setContentView
     * is where the views come into existence.
     */
    override fun createBinding(): CreateScreenBinding = createdBinding

    // Inflates activity_create and binds its views, failing on the first missing one
    private val createdBinding: CreateScreenBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_create, null, false)
        // missingId always holds the ID being looked up at the moment a lookup fails, so the final
        // exception names the first view that was absent. editTextBody is the exception: it throws
        // its own message.
        var missingId = R.id.anchorView
        val anchorView = view.findViewById<View>(R.id.anchorView)
        if (anchorView != null) {
            missingId = R.id.appBarLayout
            val appBarLayout = view.findViewById<AppBarLayout>(R.id.appBarLayout)
            if (appBarLayout != null) {
                missingId = R.id.collapsingToolbar
                val collapsingToolbar = view.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
                if (collapsingToolbar != null) {
                    missingId = R.id.createContent
                    val createContent = view.findViewById<View>(R.id.createContent)
                    if (createContent != null) {
                        val editTextBody = createContent.findViewById<AppCompatEditText>(R.id.editTextBody)
                            ?: throw NullPointerException(
                                "Missing required view with ID: " +
                                    createContent.resources.getResourceName(R.id.editTextBody)
                            )
                        // The cast requires createContent to be a NestedScrollView in the layout;
                        // any other type throws ClassCastException rather than the missing-view
                        // error.
                        val contentLayout = EditorScrollBinding(createContent as NestedScrollView, editTextBody)
                        missingId = R.id.editTextTitle
                        val editTextTitle = view.findViewById<AppCompatEditText>(R.id.editTextTitle)
                        if (editTextTitle != null) {
                            missingId = R.id.fabSave
                            val fabSave = view.findViewById<FloatingActionButton>(R.id.fabSave)
                            if (fabSave != null) {
                                missingId = R.id.toolbar
                                val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
                                if (toolbar != null) {
                                    return@lazy CreateScreenBinding(
                                        view as CoordinatorLayout, anchorView, appBarLayout, collapsingToolbar,
                                        contentLayout, editTextTitle, fabSave, toolbar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Both fields hold the trimmed text from the most recent save or onPause read, and they are
     * null until then.
     */
    var titleText: String? = null
    var bodyText: String? = null
    /**
     * Set only after an explicit save succeeds; it suppresses auto-save in onPause.
     */
    var isSaved = false
    /**
     * Read once in onCreate and defaults to true when the preference was never stored.
     */
    var autoSave = false

    // The save button's check: the storage access that save() needs.
    fun canSave(): Boolean = checkPermissions()

    // The save button's coroutine (SaveCoroutine): isSaved stops onPause from saving the note again.
    fun saveAndFinish() = launch { if (save()) { isSaved = true; finishWithResult(true) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPrefs.applyTheme(this)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.appBar.addOnOffsetChangedListener(AppBarAlphaListener(binding))

        // The size is applied to the body field only, in SP units.
        val textSize = AppPrefs.getTextSize(false, 1)

        autoSave =
            AppPrefs.getPrefs()
                .getBoolean(App.getInstance().getString(R.string.pref_key_autosave), true)
        binding.editTextTitle.addTextChangedListener(
            object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable) {
                    // Mirrors each title edit into the collapsing toolbar's title.
                    binding.collapsingToolbar.title = s.toString()
                }
            },
        )

        binding.contentLayout.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.fabSave.setOnClickListener(CreateSaveClickListener(this))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onBackPressed() {
        // Finishes without calling setResult, so the caller receives no created extra on back.
        ActivityCompat.finishAfterTransition(this)
    }

    override fun onPause() {
        if (!isSaved && autoSave) {

            // Plain trim() is only a pre-check for emptiness, and save() reads and trims the
            // fields again itself. When both fields are empty, onPause returns early and no file
            // is created.
            titleText = binding.editTextTitle.text.toString().trim()
            bodyText = binding.contentLayout.editText.text.toString().trim()

            if (bodyText.isNullOrEmpty() && titleText.isNullOrEmpty()) {
                super.onPause()
                return
            }

            launch {
                save()
            }
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 is handled. For a result like [GRANTED, DENIED], the last entry
        // fails and the grant-access dialog is shown. With a single permission, the first and last
        // checks test the same entry.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[grantResults.size - 1] == PackageManager.PERMISSION_GRANTED
            ) {
                launch {
                    val created = save()
                    // Mirrors the save button: it finishes only when a file was actually created,
                    // otherwise the screen stays open.
                    if (created) { isSaved = true; finishWithResult(created) }
                }
            } else {
                showGrantAccessDialog()
            }
        }
    }
}
