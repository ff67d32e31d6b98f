package player;

import androidx.media3.common.Player;

/**
 * A player listener that is also handed the session player's state snapshot.
 */
public interface ItemVisitor extends Player.Listener {

    default void visit(Object snapshot) {
    }
}
