/*
 * An empty class with no fields or methods, holding no state.
 */
package chat;

public class ChatDialog {
}
