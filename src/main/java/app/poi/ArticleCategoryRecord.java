package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** An article category of the article category conf (the ArticleCategory array of its main file), a row of ZARTICLECATEGORY. */
public class ArticleCategoryRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("color")
    public String color;

    @JsonProperty("symbol")
    public String symbol;

    @JsonProperty("ArticleCategoryConfItem")
    public ArticleCategoryConfItemRecord[] articleCategoryConfItem;

    @JsonCreator
    public ArticleCategoryRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZARTICLECATEGORY ( ZNAME,ZCOLOR,ZSYMBOL,ZIDMTRIP) VALUES (?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // The conf items are saved with this category's id as their owner.
        ctx.saveItems(articleCategoryConfItem, id);
        stmt.bindString(1, name);
        stmt.bindString(2, color);
        stmt.bindString(3, symbol);
        stmt.bindInt(4, id);
    }
}
