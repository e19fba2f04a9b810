package dorrovex.txtpad.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun Context.hideKeyboardFrom(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.hideKeyboard() {
    hideKeyboardFrom(currentFocus ?: window.decorView)
}

/** Hides the sheet: a hidden sheet is the closed state that lets back leave the screen. */
fun BottomSheetBehavior<*>.collapse() {
    state = BottomSheetBehavior.STATE_HIDDEN
}

/** Runs [block] after the keyboard is hidden and the window has laid out again. */
fun Activity.expandSheetWhenReady(block: () -> Unit) {
    hideKeyboard()
    window.decorView.post(block)
}

fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
}

/** "primary:Notes/txt" of a tree Uri becomes "/storage/emulated/0/Notes/txt". */
fun readableFolderPath(uri: Uri): CharSequence {
    val (volume, path) = DocumentsContract.getTreeDocumentId(uri).split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
    val root = if (volume == "primary") Environment.getExternalStorageDirectory().path else "/storage/$volume"
    return "$root/$path"
}
