package app.ui.handlers;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.EditorBottomBarBinding;
import dorrovex.txtpad.activities.ReadActivity;

@g.k.j.a.e_2(c = "dorrovex.txtpad.activities.ReadActivity$setupViews$1$1$3$1",
        f = "ReadActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowProgressCoroutine extends g.k.j.a.h_2 implements g.n.a.p {

    public final ReadActivity activity;

    public final EditorBottomBarBinding contentBinding;

    public ShowProgressCoroutine(ReadActivity activity,
                                 EditorBottomBarBinding contentBinding,
                                 g.k.d_2<? super ShowProgressCoroutine> continuation) {
        super(2, (g.k.d_2) continuation);
        this.activity = activity;
        this.contentBinding = contentBinding;
    }

    @Override
    public final g.k.d_2<g.i_2> a(Object scope, g.k.d_2<?> continuation) {
        return (g.k.d_2<g.i_2>) (g.k.d_2) new ShowProgressCoroutine(this.activity, this.contentBinding, (g.k.d_2) continuation);
    }

    @Override
    public Object i(Object scope, Object continuation) {
        g.k.d_2 completion = (g.k.d_2) continuation;
        if (completion != null) {
            completion.d();
        }
        g.i_2 unit = g.i_2.a;
        f.b.a.a.a.t0(unit);
        // The menu is rebuilt first so it is queried again after ReadStartLoadingAction has set
        // readOnly.
        this.activity.invalidateOptionsMenu();
        LinearLayoutCompat progressLayout = this.contentBinding.editorBinding.linearLayout;
        f.b.a.a.a.y0(progressLayout);
        return unit;
    }

    @Override
    public final Object f(Object result) {
        f.b.a.a.a.t0(result);
        // Repeats the steps in i, so the two must be kept identical.
        this.activity.invalidateOptionsMenu();
        LinearLayoutCompat progressLayout = this.contentBinding.editorBinding.linearLayout;
        f.b.a.a.a.y0(progressLayout);
        return g.i_2.a;
    }
}
