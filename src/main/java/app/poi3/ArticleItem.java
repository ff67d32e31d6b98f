package app.poi3;

import android.content.Context;
import android.database.Cursor;

import com.globus.cosmos.guides.R;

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

    /**
     * The row's label: for the app's own menu rows, the name of the screen the row opens (as the
     * menus route them by id: GuideListDialog, ActionHandler kind 3); else the title, else the link.
     */
    public final String formatLabel(Context context) {
        int label = 0;
        switch (id) {
            case -100: label = R.string.Settings; break;
            case -106: case -1067: label = R.string.Update_Content; break;
            case -3: label = R.string.Transport; break;
            case -5: label = R.string.Currency; break;
            case -10003: label = R.string.My_Trips; break;
            case 6: label = R.string.About; break;
            case 22: label = R.string.FAQ; break;
            case 23: label = R.string.B_PLUS_Login; break;
            case 234: label = R.string.Delete; break;
            default: break;
        }
        if (label != 0) {
            return context.getString(label);
        }
        return !AppUtils.isBlank(title) ? title : AppUtils.nonNullOr(link, "");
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

    /**
     * The articles of this article category under the article parentId (the top ones when it is
     * null), in their position order, with the title of the user's language, as list rows.
     */
    public static java.util.ArrayList<app.article.ArticleListItem> listArticles(int categoryId, String parentId, app.guide.store.BaseDao db) {
        java.util.ArrayList<app.article.ArticleListItem> rows = new java.util.ArrayList<>();
        for (ArticleItem article : listArticles(String.valueOf(categoryId), parentId, db)) {
            android.database.MatrixCursor row = new android.database.MatrixCursor(new String[]{"ZARTICLE_ZID", "ZARTICLE_ZTITLE"});
            row.addRow(new Object[]{article.id, article.title});
            row.moveToFirst();
            rows.add(new app.article.ArticleListItem(row));
            row.close();
        }
        return rows;
    }

    public static java.util.ArrayList<ArticleItem> queryArticles(String categoryId, app.guide.store.TripDatabase db) {
        return listArticles(categoryId, null, db);
    }

    public static java.util.ArrayList<ArticleItem> listRootArticles(String categoryId, app.guide.store.TripDatabase db) {
        return listArticles(categoryId, null, db);
    }

    /**
     * The articles of this article category (its id as text, as the guide home's category row hands
     * it to SearchArticleFragment) under the article parentId (the top ones when it is null), as
     * listArticles finds them; columns ZARTICLE_ZID and ZARTICLE_ZTITLE (titles only, whatever
     * titlesOnly says).
     */
    public static Cursor queryArticles(boolean titlesOnly, String categoryId, String parentId, app.guide.store.TripDatabase db) {
        android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"ZARTICLE_ZID", "ZARTICLE_ZTITLE"});
        for (ArticleItem article : listArticles(categoryId, parentId, db)) {
            rows.addRow(new Object[]{article.id, article.title});
        }
        return rows;
    }

    /** The top help articles (article category 22) of the selected guide or of no guide, as the help list shows them. */
    public static Cursor queryItems(app.guide.store.TripDatabase db) {
        return db.rawQuery2("SELECT ZARTICLE.ZIDMTRIP FROM ZARTICLE LEFT JOIN zguide ON zguide.zisselected = 1"
                        + " WHERE ZARTICLE.ZARTICLECATEGORY = ? AND (ZARTICLE.ZSUPERARTICLE IS NULL OR ZARTICLE.ZSUPERARTICLE < 1)"
                        + " AND (ZARTICLE.ZGUIDE IS NULL OR ZARTICLE.ZGUIDE < 1 OR ZARTICLE.ZGUIDE = zguide.zidmtrip)",
                new String[]{"22"});
    }

    /** The help articles (article category 22) without the guide join, when the first query fails. */
    public static Cursor queryFallbackItems(app.guide.store.TripDatabase db) {
        return db.rawQuery2("SELECT ZARTICLE.ZIDMTRIP FROM ZARTICLE WHERE ZARTICLE.ZARTICLECATEGORY = ?", new String[]{"22"});
    }

    /** The articles of this article category in the guide of this SKU (as "lhr_airport"), for a dialog list. */
    public static java.util.ArrayList<app.article.ArticleListItem> createItems(int categoryId, String guideSku, Context context) {
        return findArticles(categoryId, guideSku, app.guide.store.TripDatabase.getInstance(context));
    }

    /**
     * The articles of this article category in the guide whose SKU is guideSku (compared in lower
     * case, as the guide lookup does), in their position order; columns ZARTICLE_ZID and ZARTICLE_ZTITLE.
     */
    public static java.util.ArrayList<app.article.ArticleListItem> findArticles(int categoryId, String guideSku, app.guide.store.BaseDao db) {
        java.util.ArrayList<app.article.ArticleListItem> articles = new java.util.ArrayList<>();
        if (guideSku == null) {
            return articles;
        }
        try (Cursor cursor = db.rawQuery2("SELECT ZARTICLE.ZIDMTRIP AS ZARTICLE_ZID, ZDESCRIPTION.ZSUBJECT AS ZARTICLE_ZTITLE FROM ZARTICLE"
                        + " JOIN ZGUIDE ON ZARTICLE.ZGUIDE = ZGUIDE.ZIDMTRIP"
                        + " LEFT JOIN ZDESCRIPTION ON ZDESCRIPTION.ZARTICLE = ZARTICLE.ZIDMTRIP AND ZDESCRIPTION.ZLANGUAGE = ?"
                        + " WHERE ZGUIDE.ZSKU = ? AND ZARTICLE.ZARTICLECATEGORY = ?"
                        + " ORDER BY ZARTICLE.ZPOSITION",
                new String[]{app.locale.UserPrefs.getLanguageCode(db.appContext), guideSku.toLowerCase(), String.valueOf(categoryId)})) {
            while (cursor != null && cursor.moveToNext()) {
                articles.add(new app.article.ArticleListItem(cursor));
            }
        } catch (Exception e) {
            db.handleDatabaseError();
        }
        return articles;
    }

    private static java.util.ArrayList<ArticleItem> listArticles(String categoryId, String parentId, app.guide.store.BaseDao db) {
        java.util.ArrayList<ArticleItem> articles = new java.util.ArrayList<>();
        String language = app.locale.UserPrefs.getLanguageCode(db.appContext);
        try (Cursor cursor = db.rawQuery2("SELECT ZARTICLE.ZIDMTRIP, ZDESCRIPTION.ZSUBJECT, ZDESCRIPTION.ZEXTERNALLINK FROM ZARTICLE"
                        + " LEFT JOIN ZDESCRIPTION ON ZDESCRIPTION.ZARTICLE = ZARTICLE.ZIDMTRIP AND ZDESCRIPTION.ZLANGUAGE = ?"
                        + " LEFT JOIN zguide ON zguide.zisselected = 1"
                        + " WHERE ZARTICLE.ZARTICLECATEGORY = ? AND " + (parentId == null ? "(ZARTICLE.ZSUPERARTICLE IS NULL OR ZARTICLE.ZSUPERARTICLE < 1)" : "ZARTICLE.ZSUPERARTICLE = ?")
                        + " AND (ZARTICLE.ZGUIDE IS NULL OR ZARTICLE.ZGUIDE < 1 OR ZARTICLE.ZGUIDE = zguide.zidmtrip)"
                        + " ORDER BY ZARTICLE.ZPOSITION",
                parentId == null ? new String[]{language, categoryId} : new String[]{language, categoryId, parentId})) {
            while (cursor != null && cursor.moveToNext()) {
                ArticleItem item = new ArticleItem(cursor.getInt(0));
                item.subject = cursor.getString(1);
                item.title = item.subject;
                // The topic lists show it as the name (ItemHolder), the article lists as the title.
                item.name = item.subject;
                item.link = cursor.getString(2);
                articles.add(item);
            }
        } catch (Exception e) {
            db.handleDatabaseError();
        }
        return articles;
    }
}
