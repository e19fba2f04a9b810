package app.ui.binding;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of a screen with a bottom app bar, three floating buttons and a search view. All
 * references are final and set once.
 */
public final class MainScreenBinding implements ViewBinding {
   public final BottomAppBar bottomAppBar;
   public final FloatingActionButton fabAdd;
   public final FloatingActionButton fabMore;
   public final FloatingActionButton fabSearch;
   public final ProgressListBinding listBinding;
   public final CoordinatorLayout rootView;
   public final SearchView searchView;

   /**
    * Arguments are positional and fabSearch precedes fabMore. Since both are
    * FloatingActionButtons, a swapped order binds the wrong views without any error.
    */
   public MainScreenBinding(CoordinatorLayout rootView, AppBarLayout appBar, BottomAppBar bottomAppBar, FloatingActionButton fabAdd, FloatingActionButton fabSearch, FloatingActionButton fabMore, ProgressListBinding listBinding, CoordinatorLayout coordinatorLayout, SearchView searchView) {
      this.rootView = rootView;
      this.bottomAppBar = bottomAppBar;
      this.fabAdd = fabAdd;
      this.fabSearch = fabSearch;
      this.fabMore = fabMore;
      this.listBinding = listBinding;
      this.searchView = searchView;
   }

   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
