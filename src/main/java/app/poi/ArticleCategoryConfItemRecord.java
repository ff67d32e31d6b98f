package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** An article category's place in an article category conf, a row of ZARTICLECATEGORYCONFITEM; ArticleCategoryRecord saves it with its own id. */
public class ArticleCategoryConfItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("article_category_conf_id")
    public int articleCategoryConfId;

    @JsonCreator
    public ArticleCategoryConfItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZARTICLECATEGORYCONFITEM ( ZARTICLECATEGORY,ZARTICLECATEGORYCONF,ZIDMTRIP) VALUES (?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int articleCategoryId, GuideDataStore ctx) {
        stmt.bindInt(1, articleCategoryId);
        stmt.bindInt(2, articleCategoryConfId);
        stmt.bindInt(3, id);
    }
}
