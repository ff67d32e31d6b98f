package device;

/** The states of a camera. */
public enum DrawerState {
    INITIALIZED, OPENING, OPENED, CONFIGURED, CLOSING, RELEASED
}
