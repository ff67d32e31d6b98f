/*
 * Writes one review into ZREVIEW. The SQL has one of four shapes, depending on whether lang is set
 * and whether the review points at a point row by poiShareId. getStatementKey gives each
 * combination its own key. bindValues must bind in the same order the SQL was built, skipping the
 * language slot when the language is computed in SQL. Any attached Session is saved first, linked
 * to this review's id.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.helpers.AppHelper;
import app.sync.SyncEntity;
import app.util2.AppUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.ServerDateSerializer;

import java.time.OffsetDateTime;

public class ReviewRecord extends SyncEntity {

    /**
     * These three fields have no JSON mapping and are set in code. A positive poiShareId is a ZPOI
     * primary key whose ids are copied by subqueries.
     */
    public int poiShareId;
    public int alreadySuggested = 0;
    public String localId;

    @JsonProperty("id")
    public int id;

    @JsonProperty("created_at")
    @JsonDeserialize(using = ServerDateSerializer.class)
    public OffsetDateTime createdAt;

    @JsonProperty("ModelSource")
    public Session modelSource;

    @JsonProperty("name")
    public String name;

    @JsonProperty("updated_at")
    @JsonDeserialize(using = ServerDateSerializer.class)
    public OffsetDateTime updatedAt;

    @JsonProperty("text")
    public String text;

    @JsonProperty("lang")
    public String lang;

    @JsonIgnoreProperties({})
    @JsonProperty("text_count")
    public int textCount;

    @JsonProperty("Attraction")
    public int poi;

    @JsonCreator
    public ReviewRecord() {
    }

    @Override
    public final String getInsertSql() {
        // Without a language the selected guide's user or default language is used, falling back to 'en'
        String lang = AppUtils.isBlank(this.lang) ? "COALESCE((select language.zcode from zguide  left join ZLANGUAGECONFITEM on ZLANGUAGECONFITEM.ZLANGUAGECONF=ZGUIDE.ZLANGUAGECONF and ZLANGUAGECONFITEM.ZDEFAULTLANGUAGE=1 left join ZLANGUAGE LANGUAGEDEFAULT on LANGUAGEDEFAULT.ZIDMTRIP=ZLANGUAGECONFITEM.ZLANGUAGE  left join ZLANGUAGE LANGUAGE on case when (select ZUSERLANGUAGE from zlanguage where ZUSERLANGUAGE=1 limit 1)==1 then LANGUAGE.ZUSERLANGUAGE =1  else LANGUAGE.zidmtrip= LANGUAGEDEFAULT.ZIDMTRIP  end  where zguide.zisselected=1 ), 'en')" : "?";
        // With poiShareId set, the point's server, share and local ids are read from the ZPOI row
        // whose Z_PK matches. Missing values default to -1, -1 and ''. Otherwise those three slots
        // are bound directly.
        return poiShareId > 0
                ? (" insert or replace into ZREVIEW (ZIDLOCAL, ZCREATEDAT,ZIDMTRIP,ZNAME,ZTEXT,ZLANGUAGE,ZUPDATEDAT,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZALREADYSUGGESTED) "
                + " VALUES (?,?,?,?,?," + lang + ",?,COALESCE((select zidmtrip FROM zpoi WHERE  ZPOI.Z_PK=? ), -1),COALESCE((select zidshare FROM zpoi WHERE "
                + " ZPOI.Z_PK=? ), -1),COALESCE((select zidlocal FROM zpoi WHERE  ZPOI.Z_PK=? ), ''),? )")
                : (" insert or replace into ZREVIEW (ZIDLOCAL, ZCREATEDAT,ZIDMTRIP,ZNAME,ZTEXT,ZLANGUAGE,ZUPDATEDAT,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZALREADYSUGGESTED) "
                + " VALUES (?,?,?,?,?," + lang + ",?,?,?,?,?)");
    }

    @Override
    public final String getStatementKey() {
        // The key tracks both things that change the SQL or its binding: a language present (1) or
        // absent (0), then share (2), plain poi (3) or neither (4). For example, no lang with
        // poiShareId 7 gives the suffix "02".
        String baseKey = getClass().getName() + (AppUtils.isBlank(lang) ? "0" : "1");
        return poiShareId > 0 ? baseKey.concat("2")
                : poi > 0 ? baseKey.concat("3")
                : baseKey.concat("4");
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        if (modelSource != null) {
            modelSource.review = id;
            ctx.saveItem(modelSource, id);
        }
        // Slots count up from 1 in column order. With a language the last slot is 11. Without one
        // it is 10, because the language comes from the subquery.
        int ofs = 1;
        stmt.bindString(ofs++, localId);
        stmt.bindLong(ofs++, AppHelper.toEpochSeconds(createdAt));
        stmt.bindInt(ofs++, id);
        stmt.bindString(ofs++, name);
        stmt.bindString(ofs++, text);

        // Only bound when the SQL has a "?" for ZLANGUAGE. A blank language uses the inline
        // subquery and takes no slot.
        if (!AppUtils.isBlank(lang)) {
            stmt.bindString(ofs++, lang);
        }

        stmt.bindLong(ofs++, AppHelper.toEpochSeconds(updatedAt));

        // poiShareId is tested before poi, matching the SQL. The share branch binds the same key
        // three times, once for each ZPOI subquery.
        if (poiShareId > 0) {
            stmt.bindInt(ofs++, poiShareId);
            stmt.bindInt(ofs++, poiShareId);
            stmt.bindInt(ofs++, poiShareId);
        } else if (poi > 0) {
            stmt.bindInt(ofs++, poi);
            stmt.bindInt(ofs++, -1);
            stmt.bindString(ofs++, "");
        } else {
            stmt.bindInt(ofs++, -1);
            stmt.bindString(ofs++, "");
            stmt.bindString(ofs++, null);
        }

        stmt.bindInt(ofs++, alreadySuggested);
    }

}
