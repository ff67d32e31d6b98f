/*
 * An interface whose two methods, refresh and navigation start, default to doing nothing.
 */
package app.state2;

public interface LocationContract {

    default void onRefresh() {
    }

    default void startNavigation() {
    }
}
