package app.ui.handlers;

import app.ui.binding.EditorBottomBarBinding;
import dorrovex.txtpad.R;
import dorrovex.txtpad.activities.ReadActivity;

public final class ProgressTextLambda extends g.n.b.e_2 implements g.n.a.l {

    public final EditorBottomBarBinding contentBinding;

    public final ReadActivity activity;

    public ProgressTextLambda(EditorBottomBarBinding contentBinding, ReadActivity activity) {
        super(1);
        this.contentBinding = contentBinding;
        this.activity = activity;
    }

    @Override
    public Object k(Object it) {
        // Fractions are truncated. For example, 42.9 appears as "42%" inside the reading_n string.
        int i = ((Number) it).intValue();
        EditorBottomBarBinding binding = this.contentBinding;
        ReadActivity readActivity = this.activity;
        binding.editorBinding.titleText.setText(
                readActivity.getString(R.string.reading_n, i + "%"));
        return g.i_2.a;
    }
}
