/*
 * Declares an empty class with no fields, methods or supertype.
 */
package player;

public class PlayerInternal {
}
