package enums;

/** The kinds of step of a walking or transit route. */
public enum ManeuverType {
    HEAD,
    CONTINUE,
    RIGHT,
    LEFT,
    SLIGHT_LEFT,
    SLIGHT_RIGHT,
    ENTER,
    EXIT,
    STOP,
    TAKEMETRO,
    TRANSIT
}
