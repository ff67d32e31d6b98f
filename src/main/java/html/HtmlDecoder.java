package html;

public class HtmlDecoder {
}
