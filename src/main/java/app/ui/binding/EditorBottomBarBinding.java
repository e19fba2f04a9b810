package app.ui.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Nests the editor and search-bar bindings under one coordinator root, beside a bottom bar and a
 * status text.
 */
public final class EditorBottomBarBinding implements ViewBinding {
   public final BottomAppBar bottomBar;
   public final EditorLayoutBinding editorBinding;
   public final SearchBarBinding searchBarBinding;
   public final CoordinatorLayout rootView;
   public final MaterialTextView statusText;

   /**
    * Both nested bindings must be built first and passed in, because this class never creates
    * them.
    */
   public EditorBottomBarBinding(CoordinatorLayout rootView, BottomAppBar bottomBar, EditorLayoutBinding editorBinding, SearchBarBinding searchBarBinding, MaterialTextView statusText) {
      this.rootView = rootView;
      this.bottomBar = bottomBar;
      this.editorBinding = editorBinding;
      this.searchBarBinding = searchBarBinding;
      this.statusText = statusText;
   }

   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
