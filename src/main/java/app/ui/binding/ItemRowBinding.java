package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a single row with a title, a subtitle and an image button. Each inflated row needs
 * its own instance because the references are final.
 */
public final class ItemRowBinding implements ViewBinding {
   public final AppCompatImageButton actionButton;
   public final AppCompatTextView subtitleText;
   private final ConstraintLayout rootView;
   public final AppCompatTextView titleText;

   /**
    * titleText precedes subtitleText. Both share a type, so swapping them compiles but shows the
    * texts in the wrong places.
    */
   public ItemRowBinding(ConstraintLayout rootView, View view, ConstraintLayout constraintLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageButton actionButton) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.actionButton = actionButton;
   }

   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
