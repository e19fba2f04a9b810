/*
 * Opens the system document picker for openable plain-text files, revealed from the clicked view;
 * the pick returns to the main activity under request code 250.
 */
package app.activities.base.actions;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

public final class OpenDocumentClickListener implements View.OnClickListener {

    @NonNull public final MainActivity mainActivity;

    public OpenDocumentClickListener(@NonNull MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");

        // The reveal starts at the view's top-left corner and grows to its full width and height.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeClipRevealAnimation(
                view, 0, 0, view.getWidth(), view.getHeight());
        mainActivity.startActivityForResult(intent, 250, options.toBundle());
    }
}
