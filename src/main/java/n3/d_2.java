/*
 * a checks an argument condition, h a non-null reference, i a non-null state with a message; h and
 * i return the reference.
 */
package n3;

import androidx.media3.common.util.Assertions;

/** Media3's Assertions under a coined name. */
public class d_2 {

    public static void a(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static <T> T h(T reference) {
        return Assertions.checkNotNull(reference);
    }

    public static <T> T i(T reference, Object errorMessage) {
        return Assertions.checkStateNotNull(reference, errorMessage);
    }
}
