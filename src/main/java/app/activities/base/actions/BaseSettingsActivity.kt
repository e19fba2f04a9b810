/*
 * Applies the stored theme and then shows the settings layout, whose fragment loads the preference
 * XML and hands each entry to its own listener object. The folder picker is an activity-result
 * launcher registered when the fragment is built and started through launchFolderPicker, so its
 * answer goes to FolderPickResultListener. The lock-files switch changes only through a Goldfinger
 * prompt. Error messages are shown by a coroutine launched on the fragment's lifecycle scope.
 */
package app.activities.base.actions

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.fileio.AppPrefs
import co.infinum.goldfinger.Goldfinger
import dorrovex.txtpad.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows the settings fragment that its layout names (SettingsActivity.MyPreferenceFragment). */
open class BaseSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so whatever it changes on the activity is in place when the
        // layout inflates.
        AppPrefs.applyTheme(this)
        setContentView(R.layout.activity_settings)
    }

    /**
     * Open so that a subclass named by the layout can supply the concrete fragment.
     */
    open class BasePreferenceFragment : PreferenceFragmentCompat() {
        @JvmField val TAG = "BasePreferenceFragment"
        /**
         * Null until onCreatePreferences has looked up the folder entry.
         */
        @JvmField var pathPreference: Preference? = null
        /**
         * Registered in a property initializer, so it exists before the fragment is created, which
         * the result API requires; calling registerForActivityResult later throws.
         */
        private val folderPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FolderPickResultListener(this))

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
            // Each !! lookup throws if the preference XML lacks that key, so keys here and in the
            // XML must match.
            findPreference<Preference>(getString(R.string.pref_key_themes))!!.onPreferenceChangeListener = ThemeChangeListener(requireActivity())
            pathPreference = findPreference("pref_key_folder")
            // The listener gets the count of persisted URI permissions as it stands when the
            // preferences are built, not a live value.
            pathPreference!!.onPreferenceClickListener = ChangeDirectoryClickListener(requireContext().contentResolver.persistedUriPermissions.size, this)
            findPreference<Preference>("pref_key_rate")!!.onPreferenceClickListener = RateAppClickListener(resources, this)
            findPreference<Preference>("pref_key_developer")!!.onPreferenceClickListener = DeveloperLinkClickListener(resources, this)
            findPreference<Preference>("pref_key_privacy")!!.onPreferenceClickListener = PrivacyPolicyClickListener(resources, this)
            val lockFiles = findPreference<SwitchPreferenceCompat>(getString(R.string.pref_key_lock_files))!!
            // The switch keeps its state here; LockFilesAuthCallback sets it after a successful authentication.
            lockFiles.setOnPreferenceChangeListener { _, newValue ->
                val goldfinger = Goldfinger.Builder(requireContext()).build()
                // A new Goldfinger and prompt are built on each toggle, titled with the app name
                // and offering cancel as the negative button.
                val params = Goldfinger.PromptParams.Builder(this).title(R.string.app_name).negativeButtonText(android.R.string.cancel).build()
                goldfinger.authenticate(params, LockFilesAuthCallback(lockFiles, newValue as Boolean, goldfinger, requireActivity()))
                false
            }
        }

        /**
         * Hides the warning for the unchecked cast of the coroutine object to the launch block
         * type.
         */
        @Suppress("UNCHECKED_CAST")
        fun showErrorDialog(message: String) {
            // The launched block runs on the fragment's lifecycleScope, so it is cancelled when
            // the fragment is destroyed.
            lifecycleScope.launch(block = ShowErrorDialogCoroutine(this, message, null) as suspend CoroutineScope.() -> Unit)
        }

        companion object {
            /**
             * Takes the fragment as a parameter because folderPicker belongs to each instance; as
             * part of the enclosing class, the companion can still reach it while it is private.
             */
            fun launchFolderPicker(fragment: BasePreferenceFragment) {
                // ACTION_OPEN_DOCUMENT_TREE asks the system for a directory, and the chosen tree
                // comes back to FolderPickResultListener.
                fragment.folderPicker.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
            }
        }
    }
}
