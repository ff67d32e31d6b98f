/*
 * Base holder whose refresh returns null and changes no state.
 */
package refresh;

public class RefreshableHolder {

    public Object refresh() {
        return null;
    }
}
