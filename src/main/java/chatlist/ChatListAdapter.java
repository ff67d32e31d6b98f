/*
 * An empty class with no fields or methods, holding no state.
 */
package chatlist;

public class ChatListAdapter {
}
