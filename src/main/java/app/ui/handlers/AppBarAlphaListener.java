/*
 * Fades the title field out as the app bar collapses, turning the bar's scroll offset into the
 * field's alpha.
 */
package app.ui.handlers;

import com.google.android.material.appbar.AppBarLayout;

import app.ui.binding.CreateScreenBinding;

public final class AppBarAlphaListener implements AppBarLayout.OnOffsetChangedListener {

    public final CreateScreenBinding contentBinding;

    public AppBarAlphaListener(CreateScreenBinding contentBinding) {
        this.contentBinding = contentBinding;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = Math.abs((float) verticalOffset
                / this.contentBinding.appBar.getTotalScrollRange());
        // Fully visible at offset 0 and invisible at half the scroll range; for example, a range
        // of 200 and an offset of -50 give 0.25, so alpha is 0.5.
        this.contentBinding.editTextTitle.setAlpha(1 - (alpha * 2.0F));
    }
}
