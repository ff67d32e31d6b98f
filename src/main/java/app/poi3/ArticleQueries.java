package app.poi3;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.locale.UserPrefs;

import java.util.ArrayList;

/**
 * The article tree of the selected guide (ZARTICLE): an article's children in their order, its
 * parent, and its text. Titles and texts are those of the user's language.
 */
public final class ArticleQueries {

    private ArticleQueries() {
    }

    /** The children of the article with this id, in their position order. */
    public static ArrayList<ArticleItem> getArticles(String parentId, BaseDao db) {
        ArrayList<ArticleItem> articles = new ArrayList<>();
        String language = UserPrefs.getLanguageCode(db.appContext);
        try (Cursor cursor = db.rawQuery2("SELECT ZARTICLE.ZIDMTRIP, ZDESCRIPTION.ZSUBJECT, ZDESCRIPTION.ZEXTERNALLINK FROM ZARTICLE"
                        + " LEFT JOIN ZDESCRIPTION ON ZDESCRIPTION.ZARTICLE = ZARTICLE.ZIDMTRIP AND ZDESCRIPTION.ZLANGUAGE = ?"
                        + " LEFT JOIN zguide ON zguide.zisselected = 1"
                        + " WHERE ZARTICLE.ZSUPERARTICLE = ? AND (ZARTICLE.ZGUIDE IS NULL OR ZARTICLE.ZGUIDE < 1 OR ZARTICLE.ZGUIDE = zguide.zidmtrip)"
                        + " ORDER BY ZARTICLE.ZPOSITION",
                new String[]{language, parentId})) {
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

    /** The children of the article with this id as list rows (id and title), in their position order. */
    public static ArrayList<app.article.ArticleListItem> queryArticles(String parentId, BaseDao db) {
        ArrayList<app.article.ArticleListItem> items = new ArrayList<>();
        String language = UserPrefs.getLanguageCode(db.appContext);
        try (Cursor cursor = db.rawQuery2("SELECT ZARTICLE.ZIDMTRIP AS ZARTICLE_ZID, ZDESCRIPTION.ZSUBJECT AS ZARTICLE_ZTITLE FROM ZARTICLE"
                        + " LEFT JOIN ZDESCRIPTION ON ZDESCRIPTION.ZARTICLE = ZARTICLE.ZIDMTRIP AND ZDESCRIPTION.ZLANGUAGE = ?"
                        + " LEFT JOIN zguide ON zguide.zisselected = 1"
                        + " WHERE ZARTICLE.ZSUPERARTICLE = ? AND (ZARTICLE.ZGUIDE IS NULL OR ZARTICLE.ZGUIDE < 1 OR ZARTICLE.ZGUIDE = zguide.zidmtrip)"
                        + " ORDER BY ZARTICLE.ZPOSITION",
                new String[]{language, parentId})) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(new app.article.ArticleListItem(cursor));
            }
        } catch (Exception e) {
            db.handleDatabaseError();
        }
        return items;
    }

    public static ArrayList<ArticleItem> queryChildren(String parentId, BaseDao db) {
        return getArticles(parentId, db);
    }

    public static ArrayList<ArticleItem> loadChildren(String parentId, BaseDao db) {
        return getArticles(parentId, db);
    }

    public static ArrayList<ArticleItem> findChildren(String parentId, BaseDao db) {
        return getArticles(parentId, db);
    }

    public static ArrayList<ArticleItem> listArticles(String parentId, BaseDao db) {
        return getArticles(parentId, db);
    }

    /** The id of the article above this one; -1 when it has none. */
    public static int findSuperArticleId(int articleId, BaseDao db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZARTICLE.ZSUPERARTICLE FROM ZARTICLE WHERE ZARTICLE.ZIDMTRIP = ? LIMIT 1",
                new String[]{String.valueOf(articleId)})) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0) && cursor.getInt(0) != 0) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            db.handleDatabaseError();
        }
        return -1;
    }

    public static int getParentId(int articleId, BaseDao db) {
        return findSuperArticleId(articleId, db);
    }

    /** The text (HTML) of the article in the user's language, in column 0. */
    public static Cursor queryArticleText(int articleId, BaseDao db) {
        return db.rawQuery2("SELECT ZDESCRIPTION.ZTEXTHTML FROM ZDESCRIPTION WHERE ZDESCRIPTION.ZARTICLE = ? AND ZDESCRIPTION.ZLANGUAGE = ?"
                        + " AND ZDESCRIPTION.ZTEXTHTML != '' LIMIT 1",
                new String[]{String.valueOf(articleId), UserPrefs.getLanguageCode(db.appContext)});
    }
}
