package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a single row with a file name, a date and an image button. Each inflated row needs
 * its own instance because the references are final.
 */
public final class ItemRowBinding implements ViewBinding {
   public final AppCompatImageButton popupMenu;
   public final AppCompatTextView nameOfFile;
   private final ConstraintLayout rootView;
   public final AppCompatTextView lastModifiedDate;

   /**
    * lastModifiedDate precedes nameOfFile. Both share a type, so swapping them compiles but shows
    * the texts in the wrong places.
    */
   public ItemRowBinding(ConstraintLayout rootView, View divider, ConstraintLayout fileItem, AppCompatTextView lastModifiedDate, AppCompatTextView nameOfFile, AppCompatImageButton popupMenu) {
      this.rootView = rootView;
      this.lastModifiedDate = lastModifiedDate;
      this.nameOfFile = nameOfFile;
      this.popupMenu = popupMenu;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
