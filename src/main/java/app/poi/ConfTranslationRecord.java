package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The translation of a tag, subject, sort key, period type or article category, from the language
 * file of its conf: GuideDataStore.saveJsonObjects copies the owner's id into the field named after
 * the owner's model before saving.
 */
public class ConfTranslationRecord extends IdentityRecord {

    @JsonProperty("Tag")
    public int tag = -1;

    @JsonProperty("Subject")
    public int subject = -1;

    @JsonProperty("SortKey")
    public int sortKey = -1;

    @JsonProperty("PeriodType")
    public int periodType = -1;

    @JsonProperty("ArticleCategory")
    public int articleCategory = -1;

    @JsonCreator
    public ConfTranslationRecord() {
    }

    @Override
    public final void bindValues(StatementBinder stmt, int id, GuideDataStore ctx) {
        bindIdentity(stmt);
        if (tag > 0) {
            stmt.bindInt(4, tag);
            stmt.bindString(5, "tag");
        } else if (subject > 0) {
            stmt.bindInt(4, subject);
            stmt.bindString(5, "subject");
        } else if (sortKey > 0) {
            stmt.bindInt(4, sortKey);
            stmt.bindString(5, "sort_key");
        } else if (periodType > 0) {
            stmt.bindInt(4, periodType);
            stmt.bindString(5, "period_type");
        } else {
            stmt.bindInt(4, articleCategory);
            stmt.bindString(5, "article_category");
        }
    }
}
