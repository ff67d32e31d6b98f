/*
 * Keeps one char array in a public static field that any code can set.
 */
package app.text;

public class CharTable {
    public static char[] table;

    public CharTable() {
    }
}
