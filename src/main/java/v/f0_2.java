package v;

/** The states of a capture session, in the order it goes through them. */
public enum f0_2 {
    UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED
}
