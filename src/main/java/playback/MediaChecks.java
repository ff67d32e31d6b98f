package playback;

import com.google.common.base.Preconditions;

/**
 * State checks of media entries.
 */
public final class MediaChecks {
    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }
}
