/*
 * After each page load in the read screen's WebView, restyles the page with scripts. Every element
 * gets a sans-serif font, plus right-to-left direction when the layout is RTL. The body text takes
 * the theme's primary text colour. In dark mode, when night mode is on or follows the system and
 * the WebView lacks force-dark support, the body background takes the theme's background colour.
 */
package app.ui.handlers;

import android.util.LayoutDirection;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.webkit.WebViewClientCompat;
import androidx.webkit.WebViewFeature;

import dorrovex.txtpad.activities.ReadActivity;
import dorrovex.txtpad.utils.UtilsKt;

public final class ReadWebViewClient extends WebViewClientCompat {

    public final ReadActivity activity;

    public final WebView webView;

    public ReadWebViewClient(ReadActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        boolean darkMode = this.activity.isDarkMode();
        // The scripts run on the binding's WebView, not on the callback's view argument.
        WebView webView = this.activity.getBinding().readContent.webView;

        // Direction comes from the stored webView's resource configuration.
        boolean isRTL = this.webView
                .getResources()
                .getConfiguration()
                .getLayoutDirection()
                == LayoutDirection.RTL;

        // Walks every element matched by tag name '*' and sets inline styles, which override the
        // page's defaults.
        StringBuilder sb = new StringBuilder("javascript:(function(){");
        sb.append("  var cols = document.getElementsByTagName('*');");
        sb.append("for(i = 0; i < cols.length; i++) {");
        sb.append("cols[i].style[\"font-family\"]=\"sans-serif\";");
        if (isRTL) {
            sb.append("cols[i].style[\"direction\"]=\"rtl\";");
        }
        sb.append("}})();");
        // With a null callback, the script's return value is ignored.
        webView.evaluateJavascript(sb.toString(), null);

        // Masking with 0xFFFFFF drops the alpha byte so the format gives exactly six hex digits;
        // for example, 0xFF212121 becomes #212121.
        int textColor = UtilsKt.getColorFromAttr(
                this.activity, android.R.attr.textColorPrimary) & 0xFFFFFF;
        String hexColorString = String.format("#%06X", textColor);
        String textColorScript = "javascript:document.body.style.setProperty(\"color\", \"" +
                hexColorString + "\");";
        // This colour script runs as a javascript: URL through loadUrl, not through
        // evaluateJavascript.
        webView.loadUrl(textColorScript);

        if (darkMode) {
            int nightMode = AppCompatDelegate.getDefaultNightMode();
            // Night mode is on or follows the system, and the WebView cannot darken the page itself
            if ((nightMode == AppCompatDelegate.MODE_NIGHT_YES || nightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) && !WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                // Uses the same masking and six-digit format as the text colour.
                int background = UtilsKt.getColorFromAttr(
                        this.activity, android.R.attr.colorBackground) & 0xFFFFFF;
                String hexBackgroundString = String.format("#%06X", background);
                String backgroundScript = "javascript:document.body.style.setProperty(\"background-color\", \"" +
                        hexBackgroundString + "\");";
                webView.loadUrl(backgroundScript);
            }
        }
        // The superclass callback runs after the scripts have been issued.
        super.onPageFinished(view, url);
    }
}
