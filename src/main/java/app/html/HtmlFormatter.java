package app.html;

import android.content.Context;

import app.util3.WebUtils;
import utils.AppUtils;

/** Makes the page that a web view shows from a guide text. */
public class HtmlFormatter {

    /**
     * The text as a page sized to the screen; with textLines, its line breaks become html breaks
     * (a plain text such as an agency description). The first flag is false at every caller and
     * changes nothing here.
     */
    public static String buildGuideHtml(Context context, String text, boolean unused, boolean textLines) {
        String body = AppUtils.normalizeHtml(textLines ? WebUtils.toHtmlLines(text) : text);
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head><body>"
                + body + "</body></html>";
    }
}
