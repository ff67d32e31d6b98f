package app.util2;

/**
 * The app's text and value helpers, under the name this package's callers use; the work is done
 * in {@link utils.AppUtils}.
 */
public abstract class StringUtils extends utils.AppUtils {
}
