/*
 * Extends the point record with creation and update timestamps and a description text. It builds
 * an upsert into ZPOI that keeps per-user state already stored for the same point. The SQL text
 * depends on which id the record carries and on whether a subject is set. bindValues appends the
 * two timestamps after the parent's bound values.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.time.TimeUtils;
import app.util2.AppUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.ServerDateGmtApiSerializer;

import java.time.LocalDateTime;

public class PoiRecord2 extends PoiRecord {

    @JsonProperty("created_at")
    @JsonDeserialize(using = ServerDateGmtApiSerializer.class)
    public LocalDateTime createdAt;

    @JsonProperty("updated_at")
    @JsonDeserialize(using = ServerDateGmtApiSerializer.class)
    public LocalDateTime updatedAt;

    @JsonProperty("description")
    public String description;

    @Override
    public final String getInsertSql() {
        // Existing user state is looked up by the shared id, else the local id, else the server id
        String col = idShare > 0 ? "ZIDSHARE" : !AppUtils.isBlank(idLocal) ? "ZIDLOCAL" : "ZIDMTRIP";
        // The user-state subqueries run while VALUES is evaluated, before the replace removes the
        // old row. Suggested and favourite state fall back to a bound value when no row matches.
        // Manually-deleted and user rating become NULL in that case. When subject is 0 or less,
        // the bound value is used to look up ZSUBJECT in ZCATEGORY instead.
        return "insert or replace into ZPOI ( ZFEATURED,ZDURATION,ZNUMBEROFROOMS,ZMUNICIPALITY,ZRATING,ZSTREET,ZPOPULARITYRANK,ZHOUSENO,ZIDMTRIP "
                + ",ZIDSHARE "
                + ",ZIDLOCAL "
                + ",ZEMAIL,ZLATITUDE,ZLONGITUDE,ZZIP,ZCITYAREA,ZNUMBEROFVOTES,ZPHONE,ZNAME,ZPRICERANGE,ZCATEGORY,ZHOMEPAGE,ZSUBJECT,ZCITY,ZADDRESS,ZALREADYSUGGESTED,ZFAVORITE,ZMANUALLYDELETEDFROMTRIP,ZUSERRATING,ZISACTIVE,ZHIDDEN,ZPICTURE,ZSINLAT,ZSINLON "
                + ",ZCOSLAT "
                + ",ZCOSLON,ZNAME_NFD,ZREVIEWABLE "
                + ",ZISPRIVATE,ZUSERID,ZISTRACKING,ZISCRUISE "
                + ",ZSQUAREFOOTAGE "
                + ",ZUTCOFFSET "
                + ",ZLATITUDE_END,ZLONGITUDE_END,ZCREATEDAT "
                + ",ZSHAREDAT "
                + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
                + (subject > 0 ? ",?" : ",(SELECT ZSUBJECT FROM  ZCATEGORY WHERE ZIDMTRIP  = ?)")
                + ",?,?,coalesce((SELECT ZALREADYSUGGESTED FROM ZPOI WHERE "
                + col
                + "  = ?),?),coalesce((SELECT ZFAVORITE FROM ZPOI WHERE "
                + col
                + "  = ?),?),(SELECT ZMANUALLYDELETEDFROMTRIP FROM ZPOI WHERE "
                + col
                + "  = ?),(SELECT ZUSERRATING FROM ZPOI WHERE "
                + col
                + "  = ?),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final int bindValues(StatementBinder stmt, int offset) {
        // The parent returns the next free slot. The two timestamps go there as epoch
        // milliseconds, and the slot after them is returned for any further binding.
        int ofs = super.bindValues(stmt, offset);
        stmt.bindLong(ofs++, TimeUtils.toEpochMillis(createdAt));
        stmt.bindLong(ofs++, TimeUtils.toEpochMillis(updatedAt));
        return ofs;
    }

}
