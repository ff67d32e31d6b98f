/*
 * Has one static method that returns null, whatever its four arguments.
 */
package pages;

public class UrlUtils {

    public static Object buildHtml(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
