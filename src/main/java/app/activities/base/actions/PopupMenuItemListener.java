/*
 * Acts on the entry chosen in a file's popup menu. Pin toggles the stored flag, and rename opens a
 * dialog prefilled with the current name. Copy launches a copy job, and delete opens the delete
 * confirmation dialog.
 */
package app.activities.base.actions;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.model.TextFile;
import app.ui.binding.RenameDialogBinding;
import dorrovex.txtpad.R;
import kotlin.text.StringsKt;

/**
 * Holds the activity, the file and the pin state read when the menu opened, for use as a
 * PopupMenu.OnMenuItemClickListener.
 */
public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    @NonNull public final MainActivity mainActivity;
    @NonNull public final TextFile textFile;
    /**
     * Pin state read when the menu opened; the toggle is based on this value even if the stored
     * flag changed while the menu was visible.
     */
    public final boolean isPinned;

    public PopupMenuItemListener(@NonNull MainActivity mainActivity, @NonNull TextFile textFile,
                                 boolean isPinned) {
        this.mainActivity = mainActivity;
        this.textFile = textFile;
        this.isPinned = isPinned;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.pin_popup) {
            // TogglePinAction stores the inverse of isPinned, then re-sorts the list.
            new TogglePinAction(textFile, isPinned, mainActivity).invoke();
        } else if (id == R.id.rename_popup) {
            // The current name without ".txt" is shown and passed on as the name to replace.
            String currentName = StringsKt.removeSuffix(textFile.fileName, ".txt");
            RenameDialogBinding renameBinding = RenameDialogBinding.inflate(mainActivity.getLayoutInflater());
            renameBinding.editText.setText(currentName);
            // Cancel only dismisses the dialog, while OK receives the binding itself rather than
            // its text, so the edited text is still reachable when OK is pressed.
            new MaterialAlertDialogBuilder(mainActivity)
                    .setTitle(R.string.rename_popup)
                    .setView(renameBinding.getRoot())
                    .setPositiveButton(android.R.string.ok,
                            new RenameFileClickListener(mainActivity, renameBinding, textFile, currentName))
                    .setNegativeButton(android.R.string.cancel, DismissDialogClickListener.instance)
                    .show();
        } else if (id == R.id.copy_popup) {
            new CopyFileJob(textFile, mainActivity).launchIn(mainActivity);
        } else if (id == R.id.delete_popup) {
            mainActivity.showDeleteDialog(textFile);
        }
        // Returns true for every item, including ids not handled here, so the click always counts
        // as consumed.
        return true;
    }
}
