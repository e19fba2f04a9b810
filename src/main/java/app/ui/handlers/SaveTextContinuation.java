package app.ui.handlers;

import dorrovex.txtpad.activities.CreateActivity;

/**
 * Holds saveText's state across a suspension. Resuming re-enters CreateActivity.saveText with this
 * object so it continues where it stopped.
 */
@g.k.j.a.e_2(c = "dorrovex.txtpad.activities.CreateActivity",
        f = "CreateActivity.kt",
        l = {118},
        m = "saveText")
public final class SaveTextContinuation extends g.k.j.a.c_2 {

    public final CreateActivity activity;

    public Object data;

    public Object result;

    public int label;

    public SaveTextContinuation(CreateActivity activity, g.k.d_2<? super SaveTextContinuation> continuation) {
        super((g.k.d_2) continuation);
        this.activity = activity;
    }

    @Override
    public final Object f(Object result) {
        this.result = result;
        // Flag that the suspended call is being resumed
        this.label |= Integer.MIN_VALUE;
        return CreateActivity.saveText(this.activity, this);
    }
}
