package loader;

/** How a load job runs next. */
public enum RunMode {
    INITIALIZE, SWITCH_TO_SOURCE_SERVICE, DECODE_DATA
}
