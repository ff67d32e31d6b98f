/*
 * Loads article data for a query string and sorts the outcome into a LoadResult type. After hidden
 * articles are dropped, a single matching topic is examined further through its children, while
 * zero or several topics come back as a plain list (type 5). removeHidden filters both the topic
 * query and the child query.
 */
package app.data.loading;

import android.app.Application;
import android.content.Context;

import app.guide.store.TripDatabase;
import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import viewmodel.AppViewModel;

public class NotificationListLoader extends AppViewModel {
    @Override
    public final boolean shouldRefreshOnLoad() {
        return false;
    }

    /**
     * args must be the String handed to ArticleItem.queryArticles; any other type throws
     * ClassCastException.
     */
    @Override
    public final Object execute(Context context, Object args) {
        TripDatabase db = TripDatabase.getInstance(context);
        LoadResult result = new LoadResult();
        ArrayList<ArticleItem> subTopics = ArticleItem.queryArticles((String) args, db);
        // Filtering comes before the size check: if two topics match and one has neither a
        // description nor children, one is left, and it takes the single-topic path.
        removeHidden(subTopics, db);
        if (subTopics.size() == 1) {
            ArticleItem mainItem = subTopics.get(0);
            ArrayList<ArticleItem> list = ArticleQueries.queryChildren(mainItem.id + "", db);
            removeHidden(list, db);
            // Checked after both queries; when isLoaded() is false this returns null rather than a
            // LoadResult, so callers must accept null.
            if (!isLoaded()) {
                return null;
            }
            // No visible children gives type 1, with the topic's description HTML as note; the
            // subject is replaced only when a description is found, and note stays null otherwise.
            if (AppUtils.isEmptyList(list)) {
                String content = null;
                ArticleDescription descriptionEntity = ArticleDescription.findDescriptionWithFallback(mainItem.id, db);
                if (descriptionEntity != null) {
                    content = descriptionEntity.textHtml;
                }
                if (descriptionEntity != null) {
                    mainItem.subject = descriptionEntity.subject;
                }
                result.resultType = 1;
                result.note = content;
                result.item = mainItem;
            } else if (list.size() == 1) {
                ArticleItem child = list.get(0);
                String content2 = null;
                ArticleDescription descriptionEntity2 = ArticleDescription.findDescriptionWithFallback(child.id, db);
                if (descriptionEntity2 != null) {
                    content2 = descriptionEntity2.textHtml;
                }
                if (descriptionEntity2 != null) {
                    child.subject = descriptionEntity2.subject;
                }
                result.resultType = 2;
                result.note = content2;
                result.item = child;
            } else if (list.size() > 0) {
                result.resultType = 3;
                result.items = list;
                result.item = mainItem;
            } else if (!((Object) mainItem instanceof ArticleQueries)) {
                result.resultType = 5;
                result.items = subTopics;
            } else {
                String content3 = null;
                ArticleDescription descriptionEntity3 = ArticleDescription.findDescriptionWithFallback(mainItem.id, db);
                if (descriptionEntity3 != null) {
                    content3 = descriptionEntity3.textHtml;
                }
                if (descriptionEntity3 != null && descriptionEntity3.subject != null) {
                    mainItem.subject = descriptionEntity3.subject;
                    result.resultType = 4;
                    result.note = content3;
                    result.item = mainItem;
                } else {
                    result.resultType = 5;
                    result.items = subTopics;
                }
            }
        } else {
            // Zero or several topics give type 5 with the filtered list, which may be empty.
            result.resultType = 5;
            result.items = subTopics;
        }
        return result;
    }

    /**
     * Removes, in place, items that have neither a description nor sub-articles.
     */
    public static void removeHidden(ArrayList<ArticleItem> items, TripDatabase db) {
        // Matches are collected first because removing from items inside the for-each would throw
        // ConcurrentModificationException; ArrayList.remove(Object) then drops the first equal
        // element for each match.
        ArrayList<ArticleItem> removal = new ArrayList<>();
        for (ArticleItem item : items) {
            boolean hasContent = ArticleDescription.hasDescription(item.id, db);
            boolean isVisible = !ArticleItem.hasEntries(item.id + "", db);
            if (!hasContent && isVisible) {
                removal.add(item);
            }
        }
        if (!items.isEmpty()) {
            Iterator<ArticleItem> it = removal.iterator();
            while (it.hasNext()) {
                items.remove(it.next());
            }
        }
    }

    public NotificationListLoader(Application app) {
        super(app);
    }
}
