/*
 * Builds the main screen from the activity_main layout and exposes its bottom bar, three action
 * buttons, search view and list area as typed fields. inflate creates the view tree and looks up
 * each required view in a fixed order. It hands the list area to ProgressListBinding.bind, so a
 * missing inner view fails there with its own id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dorrovex.txtpad.R;

public final class MainScreenBinding implements ViewBinding {
   public final BottomAppBar bottomAppBar;
   public final FloatingActionButton fabActions;
   public final FloatingActionButton fabOpenFile;
   public final FloatingActionButton fabCreate;
   public final ProgressListBinding mainContent;
   public final CoordinatorLayout rootView;
   public final SearchView searchView;

   /**
    * Arguments are positional and fabCreate precedes fabOpenFile. Since both are
    * FloatingActionButtons, a swapped order binds the wrong views without any error.
    */
   public MainScreenBinding(CoordinatorLayout rootView, AppBarLayout appBar, BottomAppBar bottomAppBar, FloatingActionButton fabActions, FloatingActionButton fabCreate, FloatingActionButton fabOpenFile, ProgressListBinding mainContent, CoordinatorLayout mainLayout, SearchView searchView) {
      // appBar and mainLayout are accepted but not stored.
      this.rootView = rootView;
      this.bottomAppBar = bottomAppBar;
      this.fabActions = fabActions;
      this.fabCreate = fabCreate;
      this.fabOpenFile = fabOpenFile;
      this.mainContent = mainContent;
      this.searchView = searchView;
   }

   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   // Inflates activity_main and binds its views, failing with the id of the first missing one
   public static MainScreenBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent and not attached, so the root's layout_ attributes are not applied
      // and the caller must attach getRoot() itself.
      View view = inflater.inflate(R.layout.activity_main, null, false);
      // missingId always names the view about to be looked up, so the exception reports the first
      // absent view in this order.
      int missingId = R.id.appBar;
      AppBarLayout appBar = view.findViewById(R.id.appBar);
      if (appBar != null) {
         missingId = R.id.bottomAppBar;
         BottomAppBar bottomAppBar = view.findViewById(R.id.bottomAppBar);
         if (bottomAppBar != null) {
            missingId = R.id.fabActions;
            FloatingActionButton fabActions = view.findViewById(R.id.fabActions);
            if (fabActions != null) {
               missingId = R.id.fabCreate;
               FloatingActionButton fabCreate = view.findViewById(R.id.fabCreate);
               if (fabCreate != null) {
                  missingId = R.id.fabOpenFile;
                  FloatingActionButton fabOpenFile = view.findViewById(R.id.fabOpenFile);
                  if (fabOpenFile != null) {
                     missingId = R.id.mainContent;
                     View mainContent = view.findViewById(R.id.mainContent);
                     if (mainContent != null) {
                        // A missing inner view throws from ProgressListBinding.bind here, before
                        // mainLayout or searchView are checked.
                        ProgressListBinding mainContentBinding = ProgressListBinding.bind(mainContent);
                        missingId = R.id.mainLayout;
                        // mainLayout is required even though the binding does not keep it.
                        CoordinatorLayout mainLayout = view.findViewById(R.id.mainLayout);
                        if (mainLayout != null) {
                           missingId = R.id.searchView;
                           SearchView searchView = view.findViewById(R.id.searchView);
                           if (searchView != null) {
                              // The inflated root must be a CoordinatorLayout, or this cast throws
                              // ClassCastException.
                              return new MainScreenBinding((CoordinatorLayout) view, appBar, bottomAppBar, fabActions, fabCreate, fabOpenFile, mainContentBinding, mainLayout, searchView);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only when a lookup returned null; the message carries the full resource name of
      // that id.
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
   }
}
