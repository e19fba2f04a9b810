package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.binding.ReadScreenBinding;

/**
 * Searches the reader's WebView for the find field's text on each change; FindResultListener shows
 * the count.
 */
public final class FindTextWatcher implements TextWatcher {

    public final ReadScreenBinding contentBinding;

    public FindTextWatcher(ReadScreenBinding contentBinding) {
        this.contentBinding = contentBinding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.contentBinding.readContent.webView.findAllAsync(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
