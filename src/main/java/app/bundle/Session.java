package app.bundle;

/** The player session a PlayerEventListener is given with each event. */
public class Session {
}
