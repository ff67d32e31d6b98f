package app.support;

/** Listens to a session's player for the session; set as the session's controller callback. */
public class TrackList {
    public final SessionImpl session;
    public final PlayerWrapper player;

    public TrackList(SessionImpl session, PlayerWrapper player) {
        this.session = session;
        this.player = player;
    }
}
