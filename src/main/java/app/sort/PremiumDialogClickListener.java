/*
 * Dialog click handler that opens a store link through a view intent, whichever dialog button was
 * pressed.
 */
package app.sort;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import dorrovex.txtpad.R;

public final class PremiumDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PremiumDialogClickListener(final Activity activity) { this.activity = activity; }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The activity is checked only when a click arrives, not in the constructor, so a null
        // activity fails at click time.
        Intrinsics.checkNotNullParameter(activity, "$this_itsPremiumFeatureDialog");
        String link = activity.getString(R.string.google_play_app_link, "com.example.txtpadplus");
        Intrinsics.checkNotNullExpressionValue(link, "getString(R.string.googl\u2026com.example.txtpadplus\")");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
