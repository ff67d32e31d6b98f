package db;

import app.guide.store.BaseDao;

/** The shared query parts of BaseDao under the name these tasks use. */
public final class BaseDbAccess {

    private BaseDbAccess() {
    }

    public static String pictureColumn() {
        return BaseDao.pictureImageSubquery();
    }
}
