/*
 * SQL for the key of one active, non-hidden favorite POI in the selected guide's cities; LIMIT 1
 * makes it an existence check.
 */
package app.query;

import app.guide.store.BaseDao;
import app.tasks.SqlBuilder;

public abstract class FavoritePoiQuery
{
    public static final String sql = SqlBuilder.concat(" SELECT ZPOI.Z_PK FROM zguide ", BaseDao.guideCityJoin(),
            " left join zpoi on zpoi.zcity=city.zidmtrip " +
            " WHERE  zguide.zisselected=1 " +
            " AND ZPOI.ZISACTIVE=1 " +
            "AND zpoi.ZHIDDEN  = 0 " +
            "and ZPOI.zfavorite=1 " +
            "LIMIT 1");
}
