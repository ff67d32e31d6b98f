package app.support;

public class PlayerState {
    public Object snapshot;
    /** Where the player is in its media. */
    public PositionInfo positionInfo;

    public PlayerState() {
    }

    /** The same state at another position. */
    public PlayerState withPositionInfo(PositionInfo positionInfo) {
        PlayerState state = new PlayerState();
        state.snapshot = snapshot;
        state.positionInfo = positionInfo;
        return state;
    }
}
