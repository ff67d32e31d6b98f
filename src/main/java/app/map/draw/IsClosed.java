package app.map.draw;

/**
 * Whether a way's first and last points are the same (an area) or not (a line).
 */
public enum IsClosed {
    YES,
    NO
}
