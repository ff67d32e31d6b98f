/*
 * Holds no state, and execute returns null.
 */
package http;

public class HttpStack {

    public Object execute() {
        return null;
    }
}
