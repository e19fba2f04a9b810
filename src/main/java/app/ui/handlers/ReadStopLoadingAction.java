/*
 * Runs when loading ends: it clears the activity's read-only flag and launches
 * StopLoadingCoroutine in the activity's coroutine scope with the same binding.
 */
package app.ui.handlers;

import app.ui.binding.ReadScreenBinding;
import dorrovex.txtpad.activities.ReadActivity;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReadStopLoadingAction extends Lambda<Unit> implements Function0<Unit> {

    public final ReadActivity activity;

    public final ReadScreenBinding contentBinding;

    public ReadStopLoadingAction(ReadActivity activity,
                                 ReadScreenBinding contentBinding) {
        super(0);
        this.activity = activity;
        this.contentBinding = contentBinding;
    }

    @Override
    public Unit invoke() {
        // Cleared before the launch, so anything the coroutine does already sees the flag as
        // false.
        activity.readOnly = false;
        // The continuation is null because launch binds the coroutine through create.
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new StopLoadingCoroutine(activity, this.contentBinding, null));
        return Unit.INSTANCE;
    }
}
