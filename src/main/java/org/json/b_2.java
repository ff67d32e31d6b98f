package org.json;

/**
 * The JSON exception of c_2, a_2 and i: unchecked, unlike the served JSONException it carries.
 */
public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }

    public b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
