package app.poi3;

import android.content.Context;
import android.database.Cursor;

import adapters.Contact;
import app.util2.AppUtils;

/**
 * A row of an article or menu list: its id, the symbol shown before it, its texts, and the link
 * it opens. Menu rows of the app itself have negative ids.
 */
public class ArticleItem extends Contact {

    public String iconText;
    public String link;
    public String subject;
    public String title;
    public String subtitle;
    public String name;
    public String shareLabel;

    public ArticleItem(int id) {
        super(id);
    }

    public ArticleItem(int id, String iconText, String link, String subject) {
        super(id);
        this.iconText = iconText;
        this.link = link;
        this.subject = subject;
    }

    /** The title, or the subject when there is none. */
    public final String formatLabel(Context context) {
        return !AppUtils.isBlank(title) ? title : AppUtils.nonNullOr(subject, "");
    }

    public final String buildTitle(Context context) {
        return formatLabel(context);
    }

    /**
     * Whether an article of this article category (its id as text) belongs to the selected guide
     * or to no guide.
     */
    public static boolean hasArticle(String categoryId, app.guide.store.TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZARTICLE.zidmtrip FROM ZARTICLE left join zguide ON zguide.zisselected=1"
                + " WHERE ZARTICLE.ZARTICLECATEGORY = ? AND (ZARTICLE.zguide < 1 OR ZARTICLE.zguide IS NULL OR ZARTICLE.zguide = zguide.zidmtrip) LIMIT 1",
                new String[]{categoryId})) {
            return cursor != null && cursor.moveToFirst();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** Whether other articles name the article of this id (as text) as their super article. */
    public static boolean hasEntries(String articleId, app.guide.store.BaseDao db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZARTICLE.zidmtrip FROM ZARTICLE WHERE ZARTICLE.ZSUPERARTICLE = ? LIMIT 1", new String[]{articleId})) {
            return cursor != null && cursor.moveToFirst();
        } catch (Throwable ignored) {
            return false;
        }
    }
}
