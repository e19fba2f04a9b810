package app.activities.base.actions;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

/**
 * Keeps a reference to the main activity for use as a SearchView.k.
 */
public final class SearchQueryListener implements SearchView.k {

    @NonNull public final MainActivity mainActivity;

    public SearchQueryListener(@NonNull MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
