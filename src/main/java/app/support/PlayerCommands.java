/*
 * Declares no members; the other classes here use it as a commands type.
 */
package app.support;

public class PlayerCommands {
}
