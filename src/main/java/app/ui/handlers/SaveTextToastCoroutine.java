package app.ui.handlers;

import android.widget.Toast;

import dorrovex.txtpad.activities.CreateActivity;

/**
 * Shows the message as a short toast. a builds a fresh copy bound to the new continuation.
 */
@g.k.j.a.e_2(c = "dorrovex.txtpad.activities.CreateActivity$saveText$4", f = "CreateActivity.kt", l = {}, m = "invokeSuspend")
public final class SaveTextToastCoroutine extends g.k.j.a.h_2 implements g.n.a.p {

    public final CreateActivity activity;

    public final String message;

    public SaveTextToastCoroutine(CreateActivity activity, String message, g.k.d_2<? super SaveTextToastCoroutine> continuation) {
        super(2, (g.k.d_2) continuation);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final g.k.d_2<g.i_2> a(Object scope, g.k.d_2<?> continuation) {
        return (g.k.d_2<g.i_2>) (g.k.d_2) new SaveTextToastCoroutine(this.activity, this.message, (g.k.d_2) continuation);
    }

    @Override
    public Object i(Object scope, Object continuation) {
        g.k.d_2 completion = (g.k.d_2) continuation;
        if (completion != null) {
            completion.d();
        }
        g.i_2 unit = g.i_2.a;
        f.b.a.a.a.t0(unit);
        // i and f both show the same toast, so any change must be made in both.
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
        return unit;
    }

    @Override
    public final Object f(Object result) {
        f.b.a.a.a.t0(result);
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
        return g.i_2.a;
    }
}
