/*
 * Builds and shows the per-file popup menu when a list item is clicked. It inflates the menu,
 * titles the pin entry from the file's stored pin state and appends a premium label. It then hands
 * the file and that state to PopupMenuItemListener, which acts on the chosen entry.
 */
package app.activities.base.actions;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.mikepenz.fastadapter.FastAdapter;

import app.adapter.FileItem;
import app.fileio.AppPrefs;
import app.model.TextFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import dorrovex.txtpad.R;

public final class ItemPopupMenuAction extends Lambda<Unit> implements Function4<View, Integer,
        FastAdapter<FileItem>,
        FileItem, Unit> {

    @NonNull public final MainActivity mainActivity;

    public ItemPopupMenuAction(@NonNull MainActivity mainActivity) {
        // 4 is the arity of this four-argument function.
        super(4);
        this.mainActivity = mainActivity;
    }

    @Override
    public Unit invoke(
            View view,
            Integer integer,
            FastAdapter<FileItem> adapter,
            FileItem item
    ) {
        TextFile textFile = item.getModel();

        // Instantiating PopupMenu class
        PopupMenu popup = new PopupMenu(mainActivity, view);

        MenuInflater inflater = new SupportMenuInflater(mainActivity);
        inflater.inflate(R.menu.popupmenu, popup.getMenu());
        MenuItem pinItem = popup.getMenu().findItem(R.id.pin_popup);
        // The pin state is a boolean preference keyed by the file's absolute path.
        boolean isPinned = AppPrefs.getBoolean(textFile.absolutePath);
        if (isPinned) {
            pinItem.setTitle(mainActivity.getApplicationContext().getString(R.string.unpin_popup));
        }
        // This runs after the pin or unpin title is chosen, so either title gets the suffix: the
        // title, a space, then the premium label.
        String pinnedStr = pinItem.getTitle() + " " + mainActivity.getString(R.string.premium_feature);
        pinItem.setTitle(pinnedStr);

        // Registering the listener for the popup's items
        popup.setOnMenuItemClickListener(new PopupMenuItemListener(mainActivity, textFile, isPinned));
        popup.show();
        // Functions that return Unit return the shared Unit instance.
        return Unit.INSTANCE;
    }

}
