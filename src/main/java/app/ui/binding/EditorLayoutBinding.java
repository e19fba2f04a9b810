package app.ui.binding;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Editor binding holding a text field, a scroll view, a linear layout, a title and a WebView under
 * a FrameLayout root.
 */
public final class EditorLayoutBinding implements ViewBinding {
   public final AppCompatEditText editText;
   public final LinearLayoutCompat linearLayout;
   private final FrameLayout rootView;
   public final ScrollView scrollView;
   public final AppCompatTextView titleText;
   public final WebView webView;

   /**
    * Arguments are positional: the first FrameLayout is the root, scrollView comes before
    * linearLayout, and titleText comes before webView.
    */
   public EditorLayoutBinding(FrameLayout rootView, AppCompatEditText editText, ScrollView scrollView, LinearLayoutCompat linearLayout, FrameLayout frameLayout, CircularProgressIndicator progressIndicator, AppCompatTextView titleText, WebView webView) {
      this.rootView = rootView;
      this.editText = editText;
      this.scrollView = scrollView;
      this.linearLayout = linearLayout;
      this.titleText = titleText;
      this.webView = webView;
   }

   public FrameLayout getRoot() {
      return this.rootView;
   }
}
