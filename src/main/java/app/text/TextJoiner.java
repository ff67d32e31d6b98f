package app.text;

/**
 * Joins texts into one, as SQL statements are put together from their parts.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * first + id + second + id + third + lastId: the same id closes the first two parts.
     */
    public static String concatWithIds(String first, int id, String second, String third, int lastId) {
        return first + id + second + id + third + lastId;
    }
}
