package app.activities.base.actions;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.model.TextFile;

/**
 * Confirm handler that launches DeleteFileJob for the file. The list position passed is the
 * one captured when the dialog was built, not read again.
 */
public final class ConfirmFileClickListener implements DialogInterface.OnClickListener {

    @NonNull public final MainActivity mainActivity;
    @NonNull public final TextFile textFile;
    public final int position;

    public ConfirmFileClickListener(
            @NonNull MainActivity mainActivity,
            @NonNull TextFile textFile,
            int position
    ) {
        this.mainActivity = mainActivity;
        this.textFile = textFile;
        this.position = position;
    }

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which
    ) {

        new DeleteFileJob(textFile, position, mainActivity).launchIn(mainActivity);
    }
}
