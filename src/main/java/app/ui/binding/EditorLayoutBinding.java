/*
 * Collects the editor views into one object so that callers use typed fields instead of lookups.
 * bind finds each view under a given root, stops at the first one that is absent and hands the
 * found views to the constructor. ReadScreenBinding uses it for its readContent part.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import dorrovex.txtpad.R;

/**
 * Editor binding holding a text field, a scroll view, a progress panel with its text and a WebView
 * under a FrameLayout root.
 */
public final class EditorLayoutBinding implements ViewBinding {
   public final AppCompatEditText editTextBody;
   public final LinearLayoutCompat llProgress;
   /**
    * Private, so the root is reached only through getRoot.
    */
   private final FrameLayout rootView;
   public final ScrollView editTextBodySV;
   public final AppCompatTextView tvProgress;
   public final WebView webView;

   /**
    * Arguments are positional: the first FrameLayout is the root, editTextBodySV comes before
    * llProgress, and tvProgress comes before webView.
    */
   public EditorLayoutBinding(FrameLayout rootView, AppCompatEditText editTextBody, ScrollView editTextBodySV, LinearLayoutCompat llProgress, FrameLayout loadingFrame, CircularProgressIndicator progressIndicator, AppCompatTextView tvProgress, WebView webView) {
      this.rootView = rootView;
      this.editTextBody = editTextBody;
      this.editTextBodySV = editTextBodySV;
      this.llProgress = llProgress;
      this.tvProgress = tvProgress;
      this.webView = webView;
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }

   // Binds the content_read views under rootView, failing with the id of the first missing one
   public static EditorLayoutBinding bind(View rootView) {
      // missingId is set to each id just before its lookup, so when a lookup fails it holds that
      // view's id for the exception below.
      int missingId = R.id.editTextBody;
      AppCompatEditText editTextBody = rootView.findViewById(R.id.editTextBody);
      if (editTextBody != null) {
         missingId = R.id.editTextBodySV;
         ScrollView editTextBodySV = rootView.findViewById(R.id.editTextBodySV);
         if (editTextBodySV != null) {
            missingId = R.id.llProgress;
            LinearLayoutCompat llProgress = rootView.findViewById(R.id.llProgress);
            if (llProgress != null) {
               // loadingFrame and progressIndicator must be present for bind to succeed, even
               // though the constructor does not keep them.
               missingId = R.id.loadingFrame;
               FrameLayout loadingFrame = rootView.findViewById(R.id.loadingFrame);
               if (loadingFrame != null) {
                  missingId = R.id.progressIndicator;
                  CircularProgressIndicator progressIndicator = rootView.findViewById(R.id.progressIndicator);
                  if (progressIndicator != null) {
                     missingId = R.id.tvProgress;
                     AppCompatTextView tvProgress = rootView.findViewById(R.id.tvProgress);
                     if (tvProgress != null) {
                        missingId = R.id.webView;
                        WebView webView = rootView.findViewById(R.id.webView);
                        if (webView != null) {
                           // The root itself must be a FrameLayout, or this cast throws
                           // ClassCastException.
                           return new EditorLayoutBinding((FrameLayout) rootView, editTextBody, editTextBodySV, llProgress, loadingFrame, progressIndicator, tvProgress, webView);
                        }
                     }
                  }
               }
            }
         }
      }
      // getResourceName gives the full package:type/entry name of the missing id.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
   }
}
