/*
 * Has a no-argument constructor and a four-argument constructor that takes untyped values.
 */
package flights;

public class FilterClickListener {

    public FilterClickListener() {
    }

    public FilterClickListener(Object a0, Object a1, Object a2, Object a3) {
    }
}
