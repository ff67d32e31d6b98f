package player;

/** A listener of a video player, holding the player it acts on. */
public class PlayerListener {
    public VideoPlayer player;
}
