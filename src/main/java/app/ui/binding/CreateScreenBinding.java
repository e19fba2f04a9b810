/*
 * Holds the views of a create screen under a CoordinatorLayout root, which getRoot returns. These
 * are an app bar with a collapsing toolbar, a title field, a save button and an
 * EditorScrollBinding for the body.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CreateScreenBinding implements ViewBinding {
   public final AppBarLayout appBar;
   public final CollapsingToolbarLayout collapsingToolbar;
   public final EditorScrollBinding contentLayout;
   public final AppCompatEditText editTextTitle;
   public final FloatingActionButton fabSave;
   public final CoordinatorLayout rootView;
   public final MaterialToolbar toolbar;

   /**
    * Arguments are positional and anchorView is not stored. No views are looked up here, so the
    * caller must pass views it has already found.
    */
   public CreateScreenBinding(CoordinatorLayout rootView, View anchorView, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, EditorScrollBinding contentLayout, AppCompatEditText editTextTitle, FloatingActionButton fabSave, MaterialToolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.collapsingToolbar = collapsingToolbar;
      this.contentLayout = contentLayout;
      this.editTextTitle = editTextTitle;
      this.fabSave = fabSave;
      this.toolbar = toolbar;
   }

   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
