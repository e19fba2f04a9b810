package app.ui.handlers;

import app.ui.binding.EditorBottomBarBinding;
import dorrovex.txtpad.activities.ReadActivity;

/**
 * The counterpart of ReadStartLoadingAction: it clears readOnly and hands StopLoadingCoroutine the
 * same binding.
 */
public final class ReadStopLoadingAction extends g.n.b.e_2 implements g.n.a.a {

    public final ReadActivity activity;

    public final EditorBottomBarBinding contentBinding;

    public ReadStopLoadingAction(ReadActivity activity,
                                 EditorBottomBarBinding contentBinding) {
        super(0);
        this.activity = activity;
        this.contentBinding = contentBinding;
    }

    @Override
    public Object b() {
        ReadActivity activity = this.activity;
        // This is cleared before the coroutine is handed off, mirroring the start action.
        activity.readOnly = false;
        f.b.a.a.a.S(activity, null, 0,
                new StopLoadingCoroutine(activity, this.contentBinding, null), 3, null);
        return g.i_2.a;
    }
}
