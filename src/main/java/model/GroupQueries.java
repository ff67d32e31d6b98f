package model;

import app.guide.store.BaseDao;
import app.poi3.GroupInfo;

/**
 * The group of the current traveller, read through {@link GroupInfo}.
 */
public final class GroupQueries {

    private GroupQueries() {
    }

    public static GroupInfo loadCurrent(BaseDao db) {
        return GroupInfo.loadCurrent(db);
    }

    public static GroupInfo loadCurrentGroup(BaseDao db) {
        return GroupInfo.loadCurrent(db);
    }
}
