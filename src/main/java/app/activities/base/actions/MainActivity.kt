/*
 * Shows the main screen: a list of text files in a RecyclerView, held in a FastAdapter over an
 * ItemAdapter of FileItem. updateDataSet loads the files in a coroutine and sorts them by the
 * stored "sorting.order" preference, then by BookmarkComparator, before it replaces the list.
 * applySortingOrder re-sorts only the items already loaded and stores the choice. The loading flag
 * is written by updateDataSet and read by updateEmptyState to choose between the loader, the empty
 * view and the list. Activity results (150, 156) and the permission result (200) clear the view
 * pool and reload, while result 250 opens the picked uri in ReadActivity.
 */
package app.activities.base.actions

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.swipe.SimpleSwipeCallback
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.util.Date
import app.adapter.FileItem
import app.fileio.AppPrefs
import app.fileio.FileIO
import app.model.TextFile
import app.sort.BookmarkComparator
import app.sort.LastModifiedOrderComparator
import app.sort.FileNameComparator
import app.sort.FileNameDescendingComparator
import app.sort.ModifiedDateDescendingComparator
import app.sort.ModifiedDateComparator
import app.ui.binding.MainScreenBinding
import dorrovex.txtpad.R
import dorrovex.txtpad.activities.CreateActivity
import dorrovex.txtpad.activities.ReadActivity
import dorrovex.txtpad.activities.SettingsActivity
import dorrovex.txtpad.app.App
import dorrovex.txtpad.utils.getColorFromAttr
import dorrovex.txtpad.utils.hide
import dorrovex.txtpad.utils.show

@SuppressLint("Registered")
open class MainActivity : BaseActivity<MainScreenBinding>() {

  /**
   * The single source of rows for the adapter, search filtering and sorting; it is created lazily
   * on first use.
   */
  val dataSet by lazy {
    ItemAdapter<FileItem>()
  }

  /**
   * Built once on first access, so the data observer, click listener and popup-menu hook are each
   * registered only once.
   */
  val adapter by lazy {
    FastAdapter.with(dataSet).apply {
      registerAdapterDataObserver(AdapterUpdateObserver(this@MainActivity))
      onClickListener = OpenReadActivityAction(this@MainActivity)

      addEventHook(FileItem.ItemClickHook(
          ItemPopupMenuAction(this@MainActivity)
      ))
    }
  }

  /**
   * Inflated lazily and returned by createBinding, so every call hands back this same binding
   * instance.
   */
  private val screenBinding by lazy {
    MainScreenBinding.inflate(layoutInflater)
  }

  private var searchView: SearchView? = null
  /**
   * Set to true at the start of updateDataSet and back to false just before the new list is set;
   * updateEmptyState reads it.
   */
  private var loading = false
  @JvmField var fabMenuOpen = false

  override fun createBinding(): MainScreenBinding {
    return screenBinding
  }

  /**
   * The default position of -1 is passed on to ConfirmFileClickListener unchanged.
   */
  @JvmOverloads fun showDeleteDialog(file: TextFile, position: Int = -1) {
    // Only the positive button acts, through ConfirmFileClickListener with this file and position;
    // the negative button just dismisses.
    MaterialAlertDialogBuilder(this)
        .setTitle(getString(R.string.delete_file_title, file.fileName))
        .setMessage(R.string.you_sure_message)
        .setPositiveButton(android.R.string.yes, ConfirmFileClickListener(this, file, position))
        .setNegativeButton(android.R.string.no, DismissDialogClickListener.instance)
        .show()
  }

  override fun onSetupComplete() {
    // Drops cached row views before the list is rebuilt, so no holder from the earlier list is
    // reused.
    binding.mainContent.recyclerView.recycledViewPool.clear()

    updateDataSet()
  }

  // 1 / -1: by name ascending / descending, 2 / -2: by date ascending / descending
  @JvmOverloads fun applySortingOrder(sortingOrder: Int = run {
    // AppPrefs.prefs is filled from the application context whenever it is null; the same guard
    // comes before every use of prefs in this class.
    if (AppPrefs.prefs == null) {
      AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
    }
    AppPrefs.prefs!!.getInt("sorting.order", -2)
  }) {
    // Works on the items already in dataSet and does not read storage again.
    val fileList = dataSet.itemList.items

    if (AppPrefs.prefs == null) {
      AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
    }
    // Stored first, so that a later updateDataSet sorts the same way; apply() writes in the
    // background.
    AppPrefs.prefs!!.edit().putInt("sorting.order", sortingOrder).apply()

    // Any code other than 1, -1, 2 or -2 falls back to LastModifiedOrderComparator. Kotlin's
    // sortedWith is stable, so the second pass groups files by bookmark and keeps the first order
    // inside each group. For example, with order 1 and files c, a, b, the first pass gives a, b,
    // c, and files the bookmark comparator ranks equal stay in that order.
    val files = fileList.sortedWith(
        when (sortingOrder) {
          1 -> FileNameComparator.INSTANCE
          -1 -> FileNameDescendingComparator.INSTANCE
          2 -> ModifiedDateComparator.INSTANCE
          -2 -> ModifiedDateDescendingComparator.INSTANCE
          else -> LastModifiedOrderComparator.INSTANCE
        }
    ).sortedWith(BookmarkComparator.INSTANCE)

    dataSet.setNewList(files)
  }

  fun updateDataSet() {
    loading = true
    // Empties the list right away, so the old files are not shown while the new listing loads.
    if (!dataSet.itemList.isEmpty) {
      dataSet.clear()
    }

    // Listing and sorting happen inside launch, so this method can return before the list changes;
    // callers can see loading still true.
    launch {
      val files = FileIO.listFiles().map { FileItem(it) }

      if (AppPrefs.prefs == null) {
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
      }
      val sortingOrder = AppPrefs.prefs!!.getInt("sorting.order", -2)

      if (AppPrefs.prefs == null) {
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
      }
      // Writes back the value it just read, so the default -2 (date descending) is saved the first
      // time nothing is stored.
      AppPrefs.prefs!!.edit().putInt("sorting.order", sortingOrder).apply()

      val sortedFiles = files.sortedWith(
          when (sortingOrder) {
            1 -> FileNameComparator.INSTANCE
            -1 -> FileNameDescendingComparator.INSTANCE
            2 -> ModifiedDateComparator.INSTANCE
            -2 -> ModifiedDateDescendingComparator.INSTANCE
            else -> LastModifiedOrderComparator.INSTANCE
          }
      ).sortedWith(BookmarkComparator.INSTANCE)

      // Cleared before setNewList, so the data observer fired by the new list sees loading as
      // false.
      loading = false
      dataSet.setNewList(sortedFiles)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Applied after super.onCreate but before setContentView, so the views are inflated with the
    // chosen theme.
    AppPrefs.applyTheme(this)

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    checkPermissions()

    setContentView(binding.root)
    setSupportActionBar(binding.bottomAppBar)

    binding.mainContent.recyclerView.apply {
      layoutManager = LinearLayoutManager(
          this@MainActivity,
          RecyclerView.VERTICAL,
          false
      )

      // With no item animator, setNewList and filtering replace rows without change animations.
      itemAnimator = null
      this.adapter = this@MainActivity.adapter

      if (AppPrefs.prefs == null) {
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
      }
      val isSwipeEnabled = AppPrefs.prefs!!.getBoolean(
          App.instance.getString(R.string.pref_key_swipe), false)

      if (AppPrefs.prefs == null) {
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
      }
      val isSwipePinEnabled = AppPrefs.prefs!!.getBoolean(
          App.instance.getString(R.string.pref_key_swipe_pin), false)

      // A touch helper is attached only when at least one swipe preference is on. With only
      // pinning on, the left-swipe flag is 0, so delete-by-swipe is off.
      if (isSwipeEnabled || isSwipePinEnabled) {
        // The swipe callback receives the touch helper once it has been created
        val touchHelperRef = Ref.ObjectRef<ItemTouchHelper>()
        val itemTouchCallback =
            ItemSwipeCallback(this@MainActivity, touchHelperRef)

        val touchHelper = ItemTouchHelper(
            SimpleSwipeCallback(
                itemTouchCallback,
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_delete),
                if (isSwipeEnabled) ItemTouchHelper.LEFT else 0,
                getColor(R.color.colorRedDark)
            ).apply {
              // Swiping right pins the file
              if (isSwipePinEnabled) {
                withBackgroundSwipeRight(getColorFromAttr(
                    this@MainActivity, R.attr.colorPrimary))
                withLeaveBehindSwipeRight(
                    this@MainActivity.getDrawable(R.drawable.ic_bookmark)!!)
              }
            }
        )
        // The callback was built before the helper existed, so it gets the helper through this
        // reference, filled in only here.
        touchHelperRef.element = touchHelper
        touchHelper.attachToRecyclerView(binding.mainContent.recyclerView)
      }
    }

    updateDataSet()
    // loading has just been set to true by updateDataSet, so this shows the loader unless the
    // coroutine has already finished.
    updateEmptyState()

    binding.fabActions.setOnClickListener {
      setFabMenuOpen(!fabMenuOpen, true)
    }

    binding.fabCreate.setOnClickListener {
      onCreateClick(it)
    }

    binding.fabOpenFile.setOnClickListener {
      OpenDocumentClickListener(this).onClick(it)
    }

    (getSystemService(Context.SEARCH_SERVICE) as? SearchManager)?.apply {
      searchView = binding.searchView.apply {
        setSearchableInfo(getSearchableInfo(componentName))

        setOnCloseListener {
          // Closing the search removes the filter. Returning false lets SearchView run its own
          // close handling as well.
          dataSet.filter(null)
          false
        }

        setOnQueryTextListener(SearchQueryListener(this@MainActivity))
      }
    }
  }

  override fun onResume() {
    super.onResume()
    if (AppPrefs.prefs == null) {
      AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
    }

    // A launch time is stored only when none exists, because a missing key yields -1, so it
    // records the first resume.
    if (AppPrefs.prefs!!.getLong("first.launch.time", -1L) < 0L) {
      val time = Date().time
      if (AppPrefs.prefs == null) {
        AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
      }
      AppPrefs.prefs!!.edit().putLong("first.launch.time", time).apply()
    }
  }

  fun updateEmptyState() {
    // Only one state is visible at a time: the loader while loading, otherwise the empty view for
    // zero items or the list.
    if (loading) {
      with(binding.mainContent) {
        emptyView.hide()
        recyclerView.hide()
        // As a View, so the app helper runs and not the indicator's own animated show()/hide()
        (loader as View).show()
      }
    } else {
      (binding.mainContent.loader as View).hide()
      if (dataSet.adapterItemCount == 0) {
        binding.mainContent.emptyView.show()
        binding.mainContent.recyclerView.hide()
      } else {
        binding.mainContent.emptyView.hide()
        binding.mainContent.recyclerView.show()
      }
    }
  }

  fun setFabMenuOpen(open: Boolean, animate: Boolean) {
    with(binding) {
      // The animate flag decides whether the main fab is shown or hidden, not whether the change
      // is animated.
      if (animate) fabActions.show() else fabActions.hide()

      if (open) {
        // rotationBy is relative, so opening and closing in turn keeps the icon between 0 and 90
        // degrees.
        fabActions.animate().rotationBy(90f)
        fabCreate.show()
        fabOpenFile.show()
        fabMenuOpen = true
      } else {
        fabOpenFile.hide()
        fabCreate.hide()
        fabActions.animate().rotationBy(-90f)
        fabMenuOpen = false
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Request 150 reloads only when the result is RESULT_OK. Request 156, sent by onCreateClick,
    // reloads for any result, including a cancel.
    if ((requestCode == 150 && resultCode == RESULT_OK)
        || requestCode == 156) {
      binding.mainContent.recyclerView.recycledViewPool.clear()

      updateDataSet()
    } else if (requestCode == 250) {
      if (resultCode == RESULT_OK && data != null) {
        val uri = data.data

        if (uri != null) {
          Log.d("OPEN FILE...", "Uri: " + uri)

          // Show the picked file in ReadActivity
          val intent = Intent(this, ReadActivity::class.java)
          intent.action = Intent.ACTION_VIEW
          // ReadActivity gets the picked uri under this extra key, with ACTION_VIEW and a
          // text/plain type.
          intent.putExtra("intent.extra.uri.content", uri)
          intent.type = "text/plain"
          startActivity(intent)
        } else {
          Log.d("OPEN FILE...", "uri is null")
        }
      }
    }

    // Called after the local handling, for every request code.
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    // Back first clears a search query, then closes an open fab menu, and only then does the
    // default back action.
    if (searchView?.query?.isNotEmpty() == true) {
      searchView?.setQuery("", false)
    } else if (fabMenuOpen) {
      setFabMenuOpen(false, true)
    } else {
      super.onBackPressed()
    }
  }

  fun onCreateClick(view: View) {
    val intent = Intent(applicationContext, CreateActivity::class.java)
    // Request code 156 makes onActivityResult reload the list when CreateActivity returns.
    startActivityForResult(
        intent,
        156,
        ActivityOptionsCompat.makeClipRevealAnimation(
            view, 0, 0, view.width, view.height
        )
            .toBundle()
    )
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Inflate the menu; this adds items to the action bar if it is present.
    menuInflater.inflate(R.menu.menu_main, menu)

    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Handle action bar item clicks here.
    when (item.itemId) {
      R.id.action_settings -> {

        // Settings button click...
        val intent = Intent(this, SettingsActivity::class.java)
        val view = binding.bottomAppBar

        // The reveal starts a third of the way across the bottom bar and uses the bar's height for
        // both width and height.
        startActivity(
            intent,
            ActivityOptionsCompat.makeClipRevealAnimation(
                view,
                view.width / 3, 0, view.height, view.height
            )
                .toBundle()
        )

        return true
      }
      R.id.sort_abc_asc -> {
        // Each sort item passes its code to applySortingOrder, which re-sorts the current list and
        // stores the code.
        applySortingOrder(1)

        return true
      }
      R.id.sort_abc_desc -> {
        applySortingOrder(-1)

        return true
      }
      R.id.sort_date_asc -> {
        applySortingOrder(2)

        return true
      }
      R.id.sort_date_desc -> {
        applySortingOrder(-2)

        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int,
      permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    if (requestCode == 200) {
      // Only the first and last results are checked, which is the same entry when a single
      // permission was requested.
      if (grantResults.isNotEmpty()
          && grantResults[0] == PackageManager.PERMISSION_GRANTED
          && grantResults[grantResults.size - 1] == PackageManager.PERMISSION_GRANTED) {
        binding.mainContent.recyclerView.recycledViewPool.clear()

        updateDataSet()
      } else {
        // If that permission is refused, the grant dialog is shown instead of reloading the list.
        showGrantAccessDialog()
      }
    }
  }

}
