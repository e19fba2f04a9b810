package app.ui.handlers;

import com.google.android.material.appbar.AppBarLayout;

import app.ui.binding.ActivityMainBinding;

public final class AppBarAlphaListener implements AppBarLayout.OnOffsetChangedListener {

    public final ActivityMainBinding contentBinding;

    public AppBarAlphaListener(ActivityMainBinding contentBinding) {
        this.contentBinding = contentBinding;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset grows in size as the bar collapses, and the text is fully transparent at half
        // the range. For example, an offset of 50 out of 200 gives alpha 0.5.
        float alpha = Math.abs((float) i
                / this.contentBinding.appBar.getTotalScrollRange());
        this.contentBinding.editText.setAlpha(1 - (alpha * 2.0F));
    }
}
