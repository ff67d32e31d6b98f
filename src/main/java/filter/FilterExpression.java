/*
 * Declares a no-argument constructor and a static of method that takes and returns an Object.
 */
package filter;

public class FilterExpression {

    public FilterExpression() {
    }

    public static Object of(Object a0) {
        return null;
    }
}
