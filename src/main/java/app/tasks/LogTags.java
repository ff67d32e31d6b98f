package app.tasks;

/** Log tags of the background work, kept within Android's 23 characters. */
public final class LogTags {
    private static final String PREFIX = "WM-";
    private static final int MAX_TAG_LENGTH = 23;

    private LogTags() {
    }

    public static String tagWithPrefix(String tag) {
        StringBuilder sb = new StringBuilder(MAX_TAG_LENGTH).append(PREFIX);
        int room = MAX_TAG_LENGTH - PREFIX.length();
        sb.append(tag.length() >= room ? tag.substring(0, room) : tag);
        return sb.toString();
    }
}
