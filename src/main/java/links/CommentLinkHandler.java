/*
 * A class body with no members of its own.
 */
package links;

public class CommentLinkHandler {
}
