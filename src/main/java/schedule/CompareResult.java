package schedule;

/**
 * The sign of a compareTo result, as the id that compareTo returns for dates.
 */
public enum CompareResult {
    LESS(-1),
    EQUAL(0),
    GREATER(1);

    public final int id;

    CompareResult(int id) {
        this.id = id;
    }
}
