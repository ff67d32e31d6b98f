/*
 * Holds the shared zero-length table used when an escaper has no replacements.
 */
package text.escape;

public final class CharTables {
  public static final char[][] EMPTY = new char[0][0];
}
