/*
 * Suspend lambda, run on a coroutine launch, that rebuilds the reader's options menu and then
 * hides the loading panel inside the nested editor binding. It never suspends, so invokeSuspend
 * runs once from start to end. create builds a fresh copy holding the same activity and binding
 * for each start, and invoke builds that copy and runs it right away.
 */
package app.ui.handlers;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.ReadScreenBinding;
import dorrovex.txtpad.activities.ReadActivity;
import dorrovex.txtpad.utils.UtilsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The inverse of ShowProgressCoroutine: rebuilds the options menu and hides the loading panel.
 */
@DebugMetadata(c = "dorrovex.txtpad.activities.ReadActivity$setupViews$1$1$2$1",
        f = "ReadActivity.kt", l = {}, m = "invokeSuspend")
public final class StopLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ReadActivity activity;

    public final ReadScreenBinding contentBinding;

    public StopLoadingCoroutine(ReadActivity activity,
                                 ReadScreenBinding contentBinding,
                                 Continuation<? super StopLoadingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.contentBinding = contentBinding;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // A new instance for each start keeps each run's continuation apart; the activity and
        // binding are shared.
        return (Continuation<Unit>) (Continuation) new StopLoadingCoroutine(this.activity, this.contentBinding, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Starts the new instance directly with Unit as the resume value, since nothing comes
        // before the first step.
        return ((StopLoadingCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value passed in is a failure, so an error cannot reach the UI work
        // below.
        ResultKt.throwOnFailure(result);
        // The menu is rebuilt first so it is queried again after ReadStopLoadingAction has cleared
        // readOnly.
        this.activity.invalidateOptionsMenu();
        LinearLayoutCompat progressLayout = this.contentBinding.readContent.llProgress;
        // hide sets the panel to GONE, so it takes up no space rather than just turning invisible.
        UtilsKt.hide(progressLayout);
        return Unit.INSTANCE;
    }
}
