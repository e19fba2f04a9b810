package app.ui.handlers;

import app.ui.binding.EditorBottomBarBinding;
import dorrovex.txtpad.activities.ReadActivity;

/**
 * A zero-argument action that makes the reader read-only and then starts the progress display.
 */
public final class ReadStartLoadingAction extends g.n.b.e_2 implements g.n.a.a {

    public final ReadActivity activity;

    public final EditorBottomBarBinding contentBinding;

    public ReadStartLoadingAction(ReadActivity activity,
                                  EditorBottomBarBinding contentBinding) {
        super(0);
        this.activity = activity;
        this.contentBinding = contentBinding;
    }

    @Override
    public Object b() {
        ReadActivity activity = this.activity;
        // This is set before ShowProgressCoroutine is handed off, because that coroutine rebuilds
        // the options menu.
        activity.readOnly = true;
        f.b.a.a.a.S(activity, null, 0,
                new ShowProgressCoroutine(activity, this.contentBinding, null), 3, null);
        return g.i_2.a;
    }
}
