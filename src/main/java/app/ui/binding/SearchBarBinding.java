package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import dorrovex.txtpad.R;

/**
 * Search bar binding with close, next and previous buttons, an input field and a match count, all
 * under a FrameLayout root.
 */
public final class SearchBarBinding implements ViewBinding {
   public final AppCompatImageButton btnClose;
   public final AppCompatImageButton btnNext;
   public final AppCompatEditText etSearch;
   public final AppCompatImageButton btnPrevious;
   public final FrameLayout rootView;
   public final AppCompatTextView tvNumberOfResults;

   /**
    * The three buttons share a type, so they must be passed in close, next, previous order, or the
    * wrong views are bound without any error.
    */
   public SearchBarBinding(FrameLayout rootView, AppCompatImageButton btnClose, AppCompatImageButton btnNext, AppCompatImageButton btnPrevious, AppCompatEditText etSearch, AppCompatTextView tvNumberOfResults) {
      this.rootView = rootView;
      this.btnClose = btnClose;
      this.btnNext = btnNext;
      this.btnPrevious = btnPrevious;
      this.etSearch = etSearch;
      this.tvNumberOfResults = tvNumberOfResults;
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }

   // Binds the sheet_find views under rootView, failing with the id of the first missing one
   public static SearchBarBinding bind(View rootView) {
      int missingId = R.id.btnClose;
      AppCompatImageButton btnClose = rootView.findViewById(R.id.btnClose);
      if (btnClose != null) {
         missingId = R.id.btnNext;
         AppCompatImageButton btnNext = rootView.findViewById(R.id.btnNext);
         if (btnNext != null) {
            missingId = R.id.btnPrevious;
            AppCompatImageButton btnPrevious = rootView.findViewById(R.id.btnPrevious);
            if (btnPrevious != null) {
               missingId = R.id.etSearch;
               AppCompatEditText etSearch = rootView.findViewById(R.id.etSearch);
               if (etSearch != null) {
                  missingId = R.id.tvNumberOfResults;
                  AppCompatTextView tvNumberOfResults = rootView.findViewById(R.id.tvNumberOfResults);
                  if (tvNumberOfResults != null) {
                     return new SearchBarBinding((FrameLayout) rootView, btnClose, btnNext, btnPrevious, etSearch, tvNumberOfResults);
                  }
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
   }
}
