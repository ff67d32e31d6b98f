/*
 * Holds one link string in a public field and has no behavior.
 */
package app.guide.deeplink;

public class DeepLinkHandler {
    public String link;
}
