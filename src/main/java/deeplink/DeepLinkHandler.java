/*
 * Declares an empty class with no fields, constructors or methods.
 */
package deeplink;

public class DeepLinkHandler {
}
