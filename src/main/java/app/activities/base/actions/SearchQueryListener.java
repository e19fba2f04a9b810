package app.activities.base.actions;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

import app.adapter.FileItem;
import dorrovex.txtpad.utils.UtilsKt;

/**
 * Keeps a reference to the main activity for use as a SearchView.OnQueryTextListener.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    @NonNull public final MainActivity mainActivity;

    public SearchQueryListener(@NonNull MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ItemAdapter<FileItem> dataSet = mainActivity.getDataSet();
        // The predicate is set before filtering, so the first query is already filtered by name.
        dataSet.getItemFilter().setFilterPredicate(NameContainsFilter.instance);
        dataSet.filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        UtilsKt.hideKeyboard(mainActivity);
        return true;
    }
}
