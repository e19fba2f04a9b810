package app.ui.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Search bar binding with back, clear and more buttons, an input field and a title, all under a
 * FrameLayout root.
 */
public final class SearchBarBinding implements ViewBinding {
   public final AppCompatImageButton backButton;
   public final AppCompatImageButton clearButton;
   public final AppCompatEditText inputEdit;
   public final AppCompatImageButton moreButton;
   public final FrameLayout rootView;
   public final AppCompatTextView titleText;

   /**
    * The three buttons share a type, so they must be passed in back, clear, more order, or the
    * wrong views are bound without any error.
    */
   public SearchBarBinding(FrameLayout rootView, AppCompatImageButton backButton, AppCompatImageButton clearButton, AppCompatImageButton moreButton, AppCompatEditText inputEdit, AppCompatTextView titleText) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.clearButton = clearButton;
      this.moreButton = moreButton;
      this.inputEdit = inputEdit;
      this.titleText = titleText;
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
