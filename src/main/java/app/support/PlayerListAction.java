package app.support;

import java.util.List;

import androidx.media3.common.Player;

/** An action that hands a player the playlist a controller asked for. */
public interface PlayerListAction {
    void runOnPlayer(Player player, ControllerInfo controllerInfo, List playlist);
}
