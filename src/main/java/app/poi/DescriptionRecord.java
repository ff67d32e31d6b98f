/*
 * Writes one description into ZDESCRIPTION. bindValues first saves any attached Session, linked to
 * this description's id, through the store context. It then binds the text, links and ids. A
 * missing language is stored as "en", and ids absent from the JSON stay -1.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import app.util2.AppUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericIntegerDeserializer;

public class DescriptionRecord extends SyncEntity {

    @JsonProperty("text_html")
    public String textHtml;

    @JsonProperty("external_link")
    public String externalLink;

    @JsonProperty("subject")
    public String subject;

    /**
     * Keeps -1 when the JSON has no "id" key, because Jackson leaves field initialisers alone for
     * absent properties. The same holds for poi and article.
     */
    @JsonProperty("id")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int id = -1;

    @JsonProperty("lang")
    public String lang;

    @JsonProperty("Attraction")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int poi = -1;
    /**
     * Final and never set from JSON, so ZPOIIDSHARE is always written as -1.
     */
    public final int poiIdShare = -1;

    @JsonProperty("Article")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int article = -1;

    @JsonProperty("ModelSource")
    public Session modelSource;

    @JsonCreator
    public DescriptionRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZDESCRIPTION ( ZTEXTHTML,ZPOI,ZPOIIDSHARE,ZEXTERNALLINK,ZSUBJECT,ZIDMTRIP,ZLANGUAGE,ZARTICLE) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // The Session is saved before this row's values are bound, with its description field
        // pointed at this record's id. It is skipped when ModelSource is absent.
        if (modelSource != null) {
            modelSource.description = id;
            ctx.saveItem(modelSource, id);
        }
        stmt.bindString(1, textHtml);
        stmt.bindInt(2, poi);
        stmt.bindInt(3, poiIdShare);
        stmt.bindString(4, externalLink);
        stmt.bindString(5, subject);
        stmt.bindInt(6, id);
        // A null language is stored as "en".
        stmt.bindString(7, AppUtils.nonNullOr(lang, "en"));
        stmt.bindInt(8, article);
    }

}
