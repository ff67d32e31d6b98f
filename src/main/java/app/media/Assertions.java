package app.media;

/**
 * Checks of the media player's state, handing on to media3's Assertions.
 */
public final class Assertions {
    private Assertions() {
    }

    public static <T> T checkNotNull(T reference) {
        return androidx.media3.common.util.Assertions.checkNotNull(reference);
    }
}
