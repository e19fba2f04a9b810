/*
 * Flips the main activity's floating action menu between open and closed on each click, passing
 * true as setFabMenuOpen's second argument.
 */
package app.activities.base.actions;

import android.view.View;

import androidx.annotation.NonNull;

public final class ToggleFabMenuClickListener implements View.OnClickListener {

    @NonNull public final MainActivity mainActivity;

    public ToggleFabMenuClickListener(@NonNull MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.setFabMenuOpen(!mainActivity.fabMenuOpen, true);
    }
}
