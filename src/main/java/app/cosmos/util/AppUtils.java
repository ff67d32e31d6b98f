package app.cosmos.util;

/**
 * The app's shared helpers, under the name this package's callers use; the work is done in
 * {@link utils.AppUtils}.
 */
public abstract class AppUtils extends utils.AppUtils {
}
