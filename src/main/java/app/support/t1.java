/*
 * Declares no fields; its constructor takes an Object and an int and stores neither.
 */
package app.support;

public class t1 {

    public t1(Object a0, int a1) {
    }
}
