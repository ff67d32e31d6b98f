/*
 * A mutable pair of a status code and a Typeface, both set directly.
 */
package app.font;

public class FontResult {
    public int status;
    public android.graphics.Typeface typeface;

    public FontResult() {
    }
}
