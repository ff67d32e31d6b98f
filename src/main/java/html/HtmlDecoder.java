package html;

public class HtmlDecoder {

    public static Object decode(Object a0) {
        return null;
    }
}
