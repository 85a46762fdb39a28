/*
 * Converts an HTML string into styled text in legacy mode, which sets block elements apart with
 * blank lines.
 */
package text;

import android.text.Html;
import android.text.Spanned;

/**
 * The help dialogs' texts are written in HTML.
 */
public final class HelpTextProvider {
    private HelpTextProvider() {
    }

    public static Spanned toSpanned(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
