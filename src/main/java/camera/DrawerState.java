package camera;

/**
 * The states a camera device goes through; the order matters to callers that read ordinals.
 */
public enum DrawerState {
    INITIALIZED, CLOSING, PENDING_OPEN, OPENING, RELEASING, RELEASED, REOPENING, REOPENING_QUIRK, OPENED, CONFIGURED
}
