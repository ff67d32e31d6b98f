/*
 * A static comparison of two position infos that reads no instance state.
 */
package app.support;

public class PositionUtils {

    public PositionUtils() {
    }

    public static boolean canReplace(app.support.PositionInfo a0, app.support.PositionInfo a1) {
        return false;
    }
}
