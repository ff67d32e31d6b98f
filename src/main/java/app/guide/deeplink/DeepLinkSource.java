/*
 * An empty class that declares no fields or methods.
 */
package app.guide.deeplink;

public class DeepLinkSource {
}
