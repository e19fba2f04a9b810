/*
 * Holds the state of the suspending CreateActivity.saveText call: it keeps the value it is resumed
 * with and a label, and on resume it calls saveText again with itself as the continuation.
 */
package app.ui.handlers;

import dorrovex.txtpad.activities.CreateActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "dorrovex.txtpad.activities.CreateActivity",
        f = "CreateActivity.kt",
        l = {118},
        m = "saveText")
public final class SaveTextContinuation extends ContinuationImpl {

    public final CreateActivity activity;

    public Object data;

    public Object result;

    // Identifies the step at which saveText continues; its top bit is set on resume.
    public int label;

    public SaveTextContinuation(CreateActivity activity, Continuation<? super SaveTextContinuation> continuation) {
        super((Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored so saveText can take the resumed value from this object.
        this.result = result;
        // Flag that the suspended call is being resumed
        this.label |= Integer.MIN_VALUE;
        // Returns whatever saveText returns, which may be the final value or the coroutine
        // suspension marker.
        return CreateActivity.saveText(this.activity, this);
    }
}
