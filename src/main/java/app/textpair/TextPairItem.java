/*
 * A plain holder of an int field named email and a title string.
 */
package app.textpair;

public class TextPairItem {
    public int email;
    public String title;
}
