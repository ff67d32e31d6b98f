/*
 * Declares no fields; its constructor takes an int and keeps nothing from it.
 */
package app.support;

public class n3_2 {

    public n3_2(int a0) {
    }
}
