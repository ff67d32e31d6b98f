package androidx.media3.ui;

/**
 * The track list of a player control view's settings: e is the view it belongs to.
 */
public class h_2 {
    public final PlayerControlView e;

    public h_2(PlayerControlView view) {
        this.e = view;
    }
}
