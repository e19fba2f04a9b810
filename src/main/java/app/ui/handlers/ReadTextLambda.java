package app.ui.handlers;

import dorrovex.txtpad.activities.ReadActivity;

public final class ReadTextLambda extends g.n.b.e_2 implements g.n.a.l {

    public final ReadActivity activity;

    public ReadTextLambda(ReadActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object k(Object it) {
        // Expects a String; any other type makes the cast fail, while null is passed on to
        // showErrorDialog.
        String message = (String) it;
        this.activity.showErrorDialog(message);
        return g.i_2.a;
    }
}
