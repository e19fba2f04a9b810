/*
 * Opens the reader screen for a tapped file. The file name and absolute path go into intent extras
 * whose keys come from string resources. The screen starts for a result under request code 150,
 * with a clip-reveal animation from the tapped row.
 */
package app.activities.base.actions;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import com.mikepenz.fastadapter.IAdapter;

import app.adapter.FileItem;
import app.model.TextFile;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.ReadActivity;

public final class OpenReadActivityAction extends Lambda<Boolean> implements Function4<View, IAdapter<FileItem>,
        FileItem, Integer, Boolean> {

    @NonNull public final MainActivity mainActivity;

    public OpenReadActivityAction(@NonNull MainActivity mainActivity) {
        // 4 is the arity of this four-argument click function.
        super(4);
        this.mainActivity = mainActivity;
    }

    @Override
    public Boolean invoke(
            View view,
            IAdapter<FileItem> adapter,
            FileItem item,
            Integer itemPosition
    ) {
        TextFile textFile = item.getModel();
        Intent readIntent = new Intent(mainActivity, ReadActivity.class);
        readIntent.putExtra(mainActivity.getString(R.string.extra_filename), textFile.fileName);
        readIntent.putExtra(mainActivity.getString(R.string.extra_filepath), textFile.absolutePath);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeClipRevealAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        // The null check on options means a missing options object still starts the screen, just
        // without the animation bundle.
        mainActivity.startActivityForResult(readIntent, 150, options != null ? options.toBundle() : null);
        // Returning false reports the click as not consumed, so other click handling can still
        // run.
        return false;
    }
}
