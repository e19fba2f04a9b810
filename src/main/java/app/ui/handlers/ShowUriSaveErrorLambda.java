/*
 * Kotlin one-argument function object that sends the given message to the reader activity's
 * showErrorDialog and returns Unit.
 */
package app.ui.handlers;

import dorrovex.txtpad.activities.ReadActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowUriSaveErrorLambda extends Lambda<Unit> implements Function1<String, Unit> {

    public final ReadActivity activity;

    public ShowUriSaveErrorLambda(ReadActivity activity) {
        // The 1 passed up is the function's arity.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(String it) {
        this.activity.showErrorDialog(it);
        return Unit.INSTANCE;
    }
}
