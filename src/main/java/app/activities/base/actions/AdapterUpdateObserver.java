/*
 * Refreshes the main activity's empty-list state each time the RecyclerView adapter reports that
 * its whole data set changed.
 */
package app.activities.base.actions;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class AdapterUpdateObserver extends RecyclerView.AdapterDataObserver {

    @NonNull public final MainActivity mainActivity;

    public AdapterUpdateObserver(@NonNull MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onChanged() {
        mainActivity.updateEmptyState();
    }
}
