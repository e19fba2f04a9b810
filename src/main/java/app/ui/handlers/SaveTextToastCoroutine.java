/*
 * Single-step coroutine body that carries an activity and a message. It never suspends: invoke
 * shows the toast directly, and invokeSuspend does the same when the copy made by create is
 * resumed.
 */
package app.ui.handlers;

import android.widget.Toast;

import dorrovex.txtpad.activities.CreateActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Shows the message as a short toast. create builds a fresh copy bound to the new continuation.
 */
@DebugMetadata(c = "dorrovex.txtpad.activities.CreateActivity$saveText$4", f = "CreateActivity.kt", l = {}, m = "invokeSuspend")
public final class SaveTextToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CreateActivity activity;

    public final String message;

    public SaveTextToastCoroutine(CreateActivity activity, String message, Continuation<? super SaveTextToastCoroutine> continuation) {
        // Arity 2 matches the Function2 signature of (scope, continuation).
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // The copy keeps the same activity and message, so every copy shows the same text.
        return (Continuation<Unit>) (Continuation) new SaveTextToastCoroutine(this.activity, this.message, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Continuation completion = (Continuation) continuation;
        if (completion != null) {
            completion.getContext();
        }
        Unit unit = Unit.INSTANCE;
        // Unit is not a failure value, so this check never throws here.
        ResultKt.throwOnFailure(unit);
        // invoke and invokeSuspend both show the same toast, so any change must be made in both.
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, and in that case no toast appears.
        ResultKt.throwOnFailure(result);
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
