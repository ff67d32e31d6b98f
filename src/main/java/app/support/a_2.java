/*
 * A class with no fields whose only constructor takes a p3.i value and stores nothing from it.
 */
package app.support;

public class a_2 {

    public a_2(p3.i a0) {
    }
}
