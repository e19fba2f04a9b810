/*
 * OK handler for the rename dialog. It starts a RenameFileJob on the main activity's scope with
 * the dialog binding, the file and the name shown in the dialog. The button index is not used.
 */
package app.activities.base.actions;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.model.TextFile;
import app.ui.binding.RenameDialogBinding;

public final class RenameFileClickListener implements DialogInterface.OnClickListener {

    @NonNull public final MainActivity mainActivity;

    @NonNull public final RenameDialogBinding renameBinding;
    @NonNull public final TextFile textFile;
    /**
     * Name shown in the dialog before editing, with any ".txt" suffix already removed.
     */
    @NonNull public final String fileName;

    public RenameFileClickListener(
            @NonNull MainActivity mainActivity, @NonNull RenameDialogBinding renameBinding,
            @NonNull TextFile textFile, @NonNull String fileName
    ) {
        this.mainActivity = mainActivity;
        this.renameBinding = renameBinding;
        this.textFile = textFile;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which
    ) {

        new RenameFileJob(renameBinding,
                textFile, fileName, mainActivity).launchIn(mainActivity);
    }
}
