/*
 * A class with no fields or methods of its own, so instances carry no state.
 */
package app.chat;

public class ChatController {
}
