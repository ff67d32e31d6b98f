package html;

import org.jsoup.parser.Parser;

/** Decodes the HTML entities of a text (&amp;amp; gives &amp;). */
public class HtmlDecoder {

    public static String decode(String text) {
        return text == null ? null : Parser.unescapeEntities(text, false);
    }
}
