/*
 * Its getInstance ignores its argument and returns no instance.
 */
package common;

public class SyncState {

    public static Object getInstance(Object a0) {
        return null;
    }
}
