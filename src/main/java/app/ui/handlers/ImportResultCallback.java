package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.ReadActivity;

public final class ImportResultCallback implements e.a.a.i_2.b_2 {

    public final ReadActivity activity;

    public final Intent intent;

    public final e.a.a.i_2 dialog;

    public ImportResultCallback(ReadActivity activity, Intent intent, e.a.a.i_2 dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void a(Exception error) {
        // On failure the dialog is cancelled first, then the try-again-later toast is shown.
        this.dialog.cancel();
        Toast.makeText(this.activity, R.string.try_again_later, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(e.a.a.i_2.d_2 result) {
        // Only a value of 1 in result.a reloads from the intent; any other value leaves the
        // activity unchanged.
        if (result.a == 1) {
            this.activity.loadFromIntent(this.intent);
            // The options menu is rebuilt only after the content has been loaded.
            this.activity.invalidateOptionsMenu();
        }
    }
}
