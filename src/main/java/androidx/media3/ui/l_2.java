package androidx.media3.ui;

/**
 * The options list of a player control view's settings.
 */
public final class l_2 extends h_2 {
    public l_2(PlayerControlView view) {
        super(view);
    }
}
