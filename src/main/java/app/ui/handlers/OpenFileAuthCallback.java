package app.ui.handlers;

import android.content.Intent;
import android.widget.Toast;

import co.infinum.goldfinger.Goldfinger;

import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.ReadActivity;

public final class OpenFileAuthCallback implements Goldfinger.Callback {

    public final ReadActivity activity;

    public final Intent intent;

    public final Goldfinger goldfinger;

    public OpenFileAuthCallback(ReadActivity activity, Intent intent, Goldfinger goldfinger) {
        this.activity = activity;
        this.intent = intent;
        this.goldfinger = goldfinger;
    }

    @Override
    public void onError(Exception error) {
        // On failure the goldfinger is cancelled first, then the try-again-later toast is shown.
        this.goldfinger.cancel();
        Toast.makeText(this.activity, R.string.try_again_later, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(Goldfinger.Result result) {
        // Only a SUCCESS result reloads from the intent; any other type leaves the activity
        // unchanged.
        if (result.type() == Goldfinger.Type.SUCCESS) {
            this.activity.read(this.intent);
            // The options menu is rebuilt only after the content has been loaded.
            this.activity.invalidateOptionsMenu();
        }
    }
}
