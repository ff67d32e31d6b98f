package player;

/**
 * The media player, as media3 defines it.
 */
public interface Player extends androidx.media3.common.Player {
}
