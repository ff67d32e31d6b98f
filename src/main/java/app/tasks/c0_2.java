package app.tasks;

/** The network that a unit of work needs. */
public enum c0_2 {
    NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED, TEMPORARILY_UNMETERED
}
