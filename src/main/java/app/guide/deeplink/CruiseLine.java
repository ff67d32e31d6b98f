/*
 * Holds a file name, a label and a url as plain public fields.
 */
package app.guide.deeplink;

public class CruiseLine {
    public String fileName;
    public String label;
    public String url;
}
