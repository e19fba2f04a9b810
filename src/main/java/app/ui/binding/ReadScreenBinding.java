/*
 * Builds the reading screen from activity_read under a CoordinatorLayout root. It holds a bottom
 * bar, a file name label, an editor area bound as EditorLayoutBinding and a find sheet bound as
 * SearchBarBinding. inflate checks the views in a fixed order and fails on the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.textview.MaterialTextView;

import dorrovex.txtpad.R;

public final class ReadScreenBinding implements ViewBinding {
   public final BottomAppBar bottomAppBar;
   public final EditorLayoutBinding readContent;
   public final SearchBarBinding sheetFind;
   public final CoordinatorLayout rootView;
   public final MaterialTextView tvFileName;

   /**
    * Both nested bindings must be built first and passed in, because the constructor never creates
    * them.
    */
   public ReadScreenBinding(CoordinatorLayout rootView, BottomAppBar bottomAppBar, EditorLayoutBinding readContent, SearchBarBinding sheetFind, MaterialTextView tvFileName) {
      this.rootView = rootView;
      this.bottomAppBar = bottomAppBar;
      this.readContent = readContent;
      this.sheetFind = sheetFind;
      this.tvFileName = tvFileName;
   }

   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   // Inflates activity_read and binds its views, failing with the id of the first missing one
   public static ReadScreenBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent and not attached, so the caller must attach getRoot().
      View view = inflater.inflate(R.layout.activity_read, null, false);
      int missingId = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = view.findViewById(R.id.bottomAppBar);
      if (bottomAppBar != null) {
         missingId = R.id.readContent;
         View readContent = view.findViewById(R.id.readContent);
         if (readContent != null) {
            // readContent is bound right after it is found, so a missing inner editor view throws
            // from EditorLayoutBinding.bind before sheetFind or tvFileName are checked.
            EditorLayoutBinding readContentBinding = EditorLayoutBinding.bind(readContent);
            missingId = R.id.sheetFind;
            View sheetFind = view.findViewById(R.id.sheetFind);
            if (sheetFind != null) {
               // A missing search bar view likewise throws from SearchBarBinding.bind with that
               // view's id.
               SearchBarBinding sheetFindBinding = SearchBarBinding.bind(sheetFind);
               missingId = R.id.tvFileName;
               MaterialTextView tvFileName = view.findViewById(R.id.tvFileName);
               if (tvFileName != null) {
                  // The inflated root must be a CoordinatorLayout, or this cast throws
                  // ClassCastException.
                  return new ReadScreenBinding((CoordinatorLayout) view, bottomAppBar, readContentBinding, sheetFindBinding, tvFileName);
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
   }
}
