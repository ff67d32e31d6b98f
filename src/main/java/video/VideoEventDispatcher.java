package video;

import player.PlayerListener;

/** Hands video renderer events on to the player's listener. */
public class VideoEventDispatcher {
    public PlayerListener listener;
}
