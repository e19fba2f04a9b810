/*
 * Flips a file's pin flag, stored as a boolean preference under its absolute path, then re-sorts
 * the main list so the change is shown.
 */
package app.activities.base.actions;

import androidx.annotation.NonNull;

import app.fileio.AppPrefs;
import app.model.TextFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TogglePinAction extends Lambda<Unit> implements Function0<Unit> {
    @NonNull public final TextFile textFile;
    /**
     * Pin state captured when the menu opened; the stored value becomes its inverse, not the
     * inverse of what is stored now.
     */
    public final boolean isPinned;
    @NonNull public final MainActivity mainActivity;

    public TogglePinAction(
            @NonNull TextFile textFile,
            boolean isPinned,
            @NonNull MainActivity mainActivity
    ) {
        super(0);
        this.textFile = textFile;
        this.isPinned = isPinned;
        this.mainActivity = mainActivity;
    }

    @NonNull
    @Override
    public Unit invoke() {
        AppPrefs.setBoolean(textFile.absolutePath, !isPinned);
        mainActivity.applySortingOrder();
        return Unit.INSTANCE;
    }
}
