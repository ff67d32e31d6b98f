package app.poi3;

import app.guide.store.BaseDao;

/**
 * The group of the current traveller, read through {@link GroupInfo}.
 */
public final class GroupDao {

    private GroupDao() {
    }

    public static GroupInfo loadCurrent(BaseDao db) {
        return GroupInfo.loadCurrent(db);
    }

    public static GroupInfo loadGroup(BaseDao db) {
        return GroupInfo.loadCurrent(db);
    }
}
