package app.sync;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;

/**
 * One downloaded piece of a guide, as ZDATADOWNLOAD keeps it: which file (or data type) of which
 * guide, city, subject and language, whether it is the main one, and when it was downloaded. Two
 * records with the same key describe the same piece.
 */
public class RequestKey extends SyncEntity {

    public long timestamp;
    public int id = -1;
    public String language;
    /** The main (language independent) piece; primary says the same. */
    public boolean isMain;
    public boolean primary;
    public int cityId = -1;
    public int subjectId = -1;
    /** The file or data type; type says the same. */
    public String file;
    public String type;
    /** The guide's sku; guideId says the same. */
    public String sku;
    public String guideId;

    public static RequestKey create(int id, String type, String language, int cityId, int subjectId, boolean primary, String guideId) {
        RequestKey key = new RequestKey();
        key.id = id;
        key.type = type;
        key.language = language;
        key.cityId = cityId;
        key.subjectId = subjectId;
        key.primary = primary;
        key.guideId = guideId;
        return key;
    }

    /**
     * True when no piece with the key was downloaded yet, or the stored one is older than the
     * server's timestamp.
     */
    public static boolean needsDownload(RequestKey key, long timestamp, java.util.HashMap downloads) {
        RequestKey stored = downloads == null ? null : (RequestKey) downloads.get(key.getKey());
        return stored == null || stored.timestamp < timestamp;
    }

    private String fileName() {
        return file != null ? file : (type == null ? "" : type);
    }

    private String guideSku() {
        return sku != null ? sku : (guideId == null ? "" : guideId);
    }

    private boolean main() {
        return isMain || primary;
    }

    /** The key that tells whether two records are the same piece. */
    public String getKey() {
        return id + "|" + (language == null ? "" : language) + "|" + (main() ? 1 : 0) + "|" + cityId + "|"
                + subjectId + "|" + fileName() + "|" + guideSku();
    }

    public String getHash() {
        return getKey();
    }

    @Override
    public String getInsertSql() {
        return "INSERT INTO ZDATADOWNLOAD (ZTIMESTAMP, ZIDMTRIP, ZLANGUAGE, ZISMAIN, ZCITYID, ZSUBJECT, ZFILE, ZSKU)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindDouble(1, timestamp);
        binder.bindLong(2, id);
        binder.bindString(3, language == null ? "" : language);
        binder.bindLong(4, main() ? 1 : 0);
        binder.bindLong(5, cityId);
        binder.bindLong(6, subjectId);
        binder.bindString(7, fileName());
        binder.bindString(8, guideSku());
    }
}
