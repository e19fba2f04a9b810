/*
 * Function that takes a percentage and shows it in the read screen's progress label through the
 * reading_n string resource.
 */
package app.ui.handlers;

import app.ui.binding.ReadScreenBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.ReadActivity;

public final class ProgressTextLambda extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final ReadScreenBinding contentBinding;

    public final ReadActivity activity;

    public ProgressTextLambda(ReadScreenBinding contentBinding, ReadActivity activity) {
        // Arity 1 matches Function1.
        super(1);
        this.contentBinding = contentBinding;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer it) {
        // The number gets a percent sign before formatting, so 42 becomes "42%"; a null Integer
        // would become "null%".
        contentBinding.readContent.tvProgress.setText(
                activity.getString(R.string.reading_n, it + "%"));
        return Unit.INSTANCE;
    }
}
