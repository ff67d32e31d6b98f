/*
 * A player whose constructor and play method both do nothing.
 */
package app.player;

public class Player {

    public Player() {
    }

    public void play() {
    }
}
