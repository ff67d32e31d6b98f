package app.text;

/** Pieces of SQL text. */
public class SqlText {

    /** The value between the two pieces: wrap(5, "zid=", " and x") gives "zid=5 and x". */
    public static String wrap(int value, String before, String after) {
        return before + value + after;
    }
}
