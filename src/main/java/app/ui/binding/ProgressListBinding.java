/*
 * Wraps a list area made of a RecyclerView, a loading indicator and an empty-state text under a
 * ConstraintLayout root. bind looks these up under a view that is already inflated, as
 * MainScreenBinding does for its mainContent, and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import dorrovex.txtpad.R;

public final class ProgressListBinding implements ViewBinding {
   public final AppCompatTextView emptyView;
   public final CircularProgressIndicator loader;
   public final RecyclerView recyclerView;
   /**
    * Private, and read through getRoot.
    */
   private final ConstraintLayout rootView;

   public ProgressListBinding(ConstraintLayout rootView, AppCompatTextView emptyView, CircularProgressIndicator loader, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.emptyView = emptyView;
      this.loader = loader;
      this.recyclerView = recyclerView;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   // Binds the views of content_main under the given root, failing with the id of the first missing one
   public static ProgressListBinding bind(View view) {
      // Each lookup first records its id in missingId, so the exception names the view that was
      // not found.
      int missingId = R.id.emptyView;
      AppCompatTextView emptyView = view.findViewById(R.id.emptyView);
      if (emptyView != null) {
         missingId = R.id.loader;
         CircularProgressIndicator loader = view.findViewById(R.id.loader);
         if (loader != null) {
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            if (recyclerView != null) {
               // The root view must be a ConstraintLayout, or the cast throws ClassCastException.
               return new ProgressListBinding((ConstraintLayout) view, emptyView, loader, recyclerView);
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
   }
}
