/*
 * Holds a NestedScrollView root and the AppCompatEditText inside it, both passed in by the caller;
 * getRoot returns the scroll view.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class EditorScrollBinding implements ViewBinding {
   public final AppCompatEditText editText;
   private final NestedScrollView rootView;

   public EditorScrollBinding(NestedScrollView rootView, AppCompatEditText editText) {
      this.rootView = rootView;
      this.editText = editText;
   }

   public NestedScrollView getRoot() {
      return this.rootView;
   }
}
