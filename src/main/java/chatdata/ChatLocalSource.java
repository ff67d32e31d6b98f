/*
 * An empty class with no fields or methods, holding no state.
 */
package chatdata;

public class ChatLocalSource {
}
