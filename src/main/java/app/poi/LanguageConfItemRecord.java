/*
 * Writes one language-conf entry to ZLANGUAGECONFITEM, linking a language id to a conf id with a
 * default flag. Jackson fills the fields, and bindValues binds them in the insert's column order.
 * An entry with an id already stored replaces the earlier row.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

/**
 * A language of a language conf, and whether it is the conf's default (the LanguageConfItem array
 * of the index's main file), a row of ZLANGUAGECONFITEM.
 */
public class LanguageConfItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("language_id")
    public int language;

    @JsonProperty("language_conf_id")
    public int languageConf;

    /**
     * Boxed, so it can be null when the value is missing.
     */
    @JsonProperty("default_language")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean defaultLanguage;

    @JsonCreator
    public LanguageConfItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZLANGUAGECONFITEM ( ZIDMTRIP,ZLANGUAGE,ZLANGUAGECONF,ZDEFAULTLANGUAGE) VALUES (?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindInt(2, language);
        stmt.bindInt(3, languageConf);
        // The null check comes before unboxing, so null and false are both stored as 0 and only
        // true is stored as 1.
        stmt.bindInt(4, (defaultLanguage != null && defaultLanguage.booleanValue()) ? 1 : 0);
    }
}
