/*
 * Stateless string helpers for web content: they build or clean small HTML fragments and pull
 * query parameters, host names and a guessed MIME type out of URLs. Several of them turn a null or
 * blank input into an empty or neutral result instead of throwing.
 */
package app.util3;

import concat.ConcatUtils;

import joining.JoinUtils;

import strings.AppUtils;

import android.util.Patterns;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Helpers for URLs, MIME types and simple HTML markup
 */
public abstract class WebUtils {
    /**
     * The lazy group captures each heading's text separately, so two headings on one line give two
     * matches. Without DOTALL, a heading that spans lines does not match.
     */
    public static final Pattern h2Pattern = Pattern.compile("<h2>(.+?)</h2>");

    public static final Pattern URL_PATTERN = Patterns.WEB_URL;

    /** Drops scripts, styles and unknown markup, keeping the text and its basic formatting tags. */
    public static String cleanHtml(String html) {
        if (html == null) {
            return "";
        }
        return Jsoup.clean(html, Safelist.relaxed());
    }

    /**
     * Only the text after the last '?' is parsed. For "page?a=1&b&c=2=3" the result is {a=1},
     * since pieces without exactly one '=' are skipped. Later duplicate keys overwrite earlier
     * ones, and values stay undecoded.
     */
    public static HashMap parseQuery(String context) {
        HashMap args = new HashMap();

        try {
            // check whether the context contains "?"
            final int len = context.lastIndexOf("?");
            // A missing '?' or one at the very end gives an empty map. A null input also ends with
            // an empty map, because its exception is caught.
            if (len < 0 || (len + 1) >= context.length()) {
                return args;
            }

            // parse query to get param key-value pair
            final String inputQuery = context.substring(len + 1);
            final String[] numArr = inputQuery.split("&");
            for (final String value : numArr) {
                final String[] params = value.split("=");
                if (params.length != 2) {
                    continue;
                }
                args.put(params[0], params[1]);
            }
        } catch (Exception e) { }
        return args;
    }

    /**
     * Guesses the mime type from the file extension in the link's path
     */
    public static String mimeTypeOf(String link) {
        if (AppUtils.isBlank(link)) {
            return "*/*";
        }

        // get link path
        int end = link.lastIndexOf("?");
        // The query string is cut off so its text cannot match an extension. For
        // "photo.png?size=2" the path becomes "photo.png" and the result is "image/png".
        String path = (end > -1)
                ? link.substring(0, end)
                : link;

        // Tests are substring checks on the whole path, and the first match wins, so "a.txt.mp4"
        // yields "text/plain".
        if (path.contains(".emjpg")) {
            return "image/emjpg";
        }

        if (path.contains(".jpg") || path.contains(".jpeg")) {
            return "image/jpeg";
        }

        if (path.contains(".png")) {
            return "image/png";
        }

        if (path.contains(".gif")) {
            return "image/gif";
        }

        if (path.contains(".doc") || path.contains(".docx")) {
            return "application/msword";
        }

        // Unlike the other tests, the PDF check gets the full link, query included.
        if (AppUtils.isPdfLink(link)) {
            return "application/pdf";
        }

        if (path.contains(".ppt") || path.contains(".pptx")) {
            return "application/vnd.ms-powerpoint";
        }

        if (path.contains(".xls") || path.contains(".xlsx")) {
            return "application/vnd.ms-excel";
        }

        if (path.contains(".rtf")) {
            return "application/rtf";
        }

        if (path.contains(".txt")) {
            return "text/plain";
        }

        if (path.contains(".odt")) {
            return "application/vnd.oasis.opendocument.text";
        }

        if (path.contains(".ods")) {
            return "application/vnd.oasis.opendocument.spreadsheet";
        }

        if (path.contains(".wps")) {
            return "application/vnd.ms-works";
        }

        if (path.contains(".mp3")) {
            return "audio/mpeg";
        }

        if (path.contains(".mp4")) {
            return "video/mp4";
        }

        if (path.contains(".epub")) {
            return "application/epub+zip";
        }

        return "*/*";
    }

    public static String extractHost(String url, boolean stripWww) {
        if (AppUtils.isBlank(url)) {
            return "";
        }

        int slashes = url.indexOf("://");
        if (slashes != -1) {
            url = url.substring(slashes + 3);
        }

        // Find end of domain name.
        int slash = url.indexOf('/');
        if (slash != -1) {
            url = url.substring(0, slash);
        }

        if (stripWww) {
            // Drop a leading "www" label
            url = url.replaceFirst("^www.*?\\.", "");
        }
        return url;
    }

    public static String bold(String text) {
        return ConcatUtils.concat("<strong>", text, "</strong>");
    }

    public static String color(String text, String color) {
        // A null or empty color returns the text unchanged, with no font tag.
        return (color == null || color.length() < 1)
                ? text
                : JoinUtils.concat("<font color='", color, "'>", text, "</font>");
    }

    public static String underline(String text) {
        return ConcatUtils.concat("<u>", text, "</u>");
    }

    public static String link(String link){
        // The same URL serves as the single-quoted href and as the visible text.
        return JoinUtils.concat("<a href='", link, "' >", link, "</a>");
    }

    public static String toHtmlLines(String html) {
        // Null becomes an empty string. CRLF pairs are matched before lone LF, so each break
        // becomes one "<br/>", while a lone CR is left as is.
        return AppUtils.nonNullOr(html, "")
                .replaceAll("(\r\n|\n)", "<br/>");
    }
}
