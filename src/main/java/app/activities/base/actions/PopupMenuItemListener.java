package app.activities.base.actions;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import app.model.TextFile;

/**
 * Holds the activity, the file and the pin state read when the menu opened, for use as a
 * PopupMenu.a.
 */
public final class PopupMenuItemListener implements PopupMenu.a {

    @NonNull public final MainActivity mainActivity;
    @NonNull public final TextFile textFile;
    public final boolean isPinned;

    public PopupMenuItemListener(@NonNull MainActivity mainActivity, @NonNull TextFile textFile,
                                 boolean isPinned) {
        this.mainActivity = mainActivity;
        this.textFile = textFile;
        this.isPinned = isPinned;
    }
}
