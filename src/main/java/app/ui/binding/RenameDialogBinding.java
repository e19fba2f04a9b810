/*
 * Inflates the dialog_rename layout and exposes its single text field along with the FrameLayout
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import dorrovex.txtpad.R;

public final class RenameDialogBinding implements ViewBinding {
   public final FrameLayout rootView;
   public final AppCompatEditText editText;

   public RenameDialogBinding(FrameLayout rootView, AppCompatEditText editText) {
      this.rootView = rootView;
      this.editText = editText;
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }

   // Inflates dialog_rename and binds its text field, failing if it is missing
   public static RenameDialogBinding inflate(LayoutInflater inflater) {
      // Inflated without a parent, so whatever shows it must attach getRoot().
      View view = inflater.inflate(R.layout.dialog_rename, null, false);
      AppCompatEditText editText = view.findViewById(R.id.editText);
      if (editText != null) {
         // The layout root must be a FrameLayout, or this cast throws ClassCastException.
         return new RenameDialogBinding((FrameLayout) view, editText);
      }
      // Only one view is required, so the exception always names editText.
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.editText));
   }
}
