package a7;

/** The network that a unit of work needs (app.tasks.c0_2 under its other short name). */
public enum c0_2 {
    NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED, TEMPORARILY_UNMETERED
}
