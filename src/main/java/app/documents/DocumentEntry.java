package app.documents;

import java.util.Locale;

/**
 * A travel document: its id in the travel, who added it, its file and where it is downloaded
 * from, and how far the download went (1 not downloaded, 10 on the device).
 */
public class DocumentEntry {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_PDF = 3;
    public static final int TYPE_HTML = 4;
    public static final int TYPE_EPUB = 33;

    public int id;
    public int travelId;
    public int creatorId;
    public int order;
    public int downloadState = 1;
    public String fileName;
    public String url;
    public String presignedUrl;
    public String filePath;

    /** The kind of document a file name or address ends in. */
    public static int typeOf(String url) {
        if (url == null) {
            return TYPE_UNKNOWN;
        }
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.endsWith(".pdf")) {
            return TYPE_PDF;
        }
        if (path.endsWith(".epub")) {
            return TYPE_EPUB;
        }
        if (path.matches(".*\\.(jpe?g|png|gif|webp|bmp|heic)$")) {
            return TYPE_IMAGE;
        }
        if (path.endsWith(".txt")) {
            return TYPE_TEXT;
        }
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return TYPE_HTML;
        }
        return TYPE_UNKNOWN;
    }

    /** Documents the app shows itself rather than in another app. */
    public static boolean isInline(int type) {
        return type == TYPE_IMAGE || type == TYPE_TEXT || type == TYPE_PDF || type == TYPE_HTML;
    }
}
