package app.documents;

import java.util.Locale;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * A travel document: its id in the travel, who added it, its file and where it is downloaded
 * from, and how far the download went (1 not downloaded, 10 on the device).
 */
public class DocumentEntry extends SyncEntity {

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
    public String description;
    public String directory;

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

    /** 1 for documents of the first format, 2 for the second. */
    public int documentFormat() {
        return 1;
    }

    @Override
    public String getInsertSql() {
        return "insert or replace into ZDOCUMENT (ZIDMTRIP, ZFILE_NAME, ZURL, ZURL_TMP, ZORDER, ZDESCRIPTION,"
                + " ZCREATORID, ZDOWNLOADSTATUS, ZTYPE) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindInt(1, id);
        binder.bindString(2, fileName);
        binder.bindString(3, url);
        binder.bindString(4, presignedUrl);
        binder.bindInt(5, order);
        binder.bindString(6, description);
        binder.bindInt(7, creatorId);
        binder.bindInt(8, downloadState);
        binder.bindInt(9, documentFormat());
    }
}
