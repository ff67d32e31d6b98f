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
     * first + id + second + lastId + third, left open so the caller appends the last part.
     */
    public static StringBuilder concatWithIds(String first, int id, String second, String third, int lastId) {
        return new StringBuilder(first).append(id).append(second).append(lastId).append(third);
    }
}
