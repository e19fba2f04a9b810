/*
 * Forwards a click on its view to the main activity's create handler, passing the clicked view
 * along unchanged.
 */
package app.activities.base.actions;

import android.view.View;

import androidx.annotation.NonNull;

public final class CreateClickListener implements View.OnClickListener {

    @NonNull public final MainActivity mainActivity;

    public CreateClickListener(@NonNull MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.onCreateClick(view);
    }
}
