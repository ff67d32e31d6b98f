/*
 * Declares an empty class: no fields, methods or supertype beyond Object.
 */
package player;

public class PlayerCommands {
}
