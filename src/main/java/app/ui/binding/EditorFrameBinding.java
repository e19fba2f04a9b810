package app.ui.binding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * Smallest editor binding: one text field under a FrameLayout root, both fixed at construction.
 */
public final class EditorFrameBinding implements ViewBinding {
   public final FrameLayout rootView;
   public final AppCompatEditText editText;

   public EditorFrameBinding(FrameLayout rootView, AppCompatEditText editText) {
      this.rootView = rootView;
      this.editText = editText;
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
