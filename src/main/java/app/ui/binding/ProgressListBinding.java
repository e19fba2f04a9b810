package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Groups a RecyclerView with an empty-state text and a circular progress indicator. getRoot
 * returns the ConstraintLayout passed first.
 */
public final class ProgressListBinding implements ViewBinding {
   public final AppCompatTextView emptyText;
   public final CircularProgressIndicator progressIndicator;
   public final RecyclerView recyclerView;
   private final ConstraintLayout rootView;

   public ProgressListBinding(ConstraintLayout rootView, AppCompatTextView emptyText, CircularProgressIndicator progressIndicator, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.emptyText = emptyText;
      this.progressIndicator = progressIndicator;
      this.recyclerView = recyclerView;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
