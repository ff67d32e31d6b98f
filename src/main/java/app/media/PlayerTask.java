/*
 * Runnable that acts on a player according to kind: kind 0 prepares it, first seeking to the
 * current index and position if it is not yet prepared, and any other kind refreshes it.
 */
package app.media;

import playback.SupportPlayer;

public final class PlayerTask implements Runnable {

    public final int kind;
    public final SupportPlayer player;

    public PlayerTask(SupportPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (!player.isPrepared())
                    player.seekTo(player.getCurrentIndex(), player.getCurrentPosition());
                player.prepare();
                break;
            default:
                player.refresh();
                break;
        }
    }

}
