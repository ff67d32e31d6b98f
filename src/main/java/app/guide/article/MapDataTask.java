package app.guide.article;

import java.util.ArrayList;

import app.article.ArticleListItem;
import app.guide.utils.GuideUtilsKt;
import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.tasks.SqlBuilder;
import app.ui.BaseTask;
import articletree.ArticleTreeLoader;
import guide.GuideTreeArticleListFragment;
import viewmodel.BaseViewModel;

/**
 * A background job on a screen or model, chosen by kind: target is what the job works for, arg
 * its input.
 * Kind 9 loads a model: its process step runs off the main thread and the result is published
 * through the model on the main thread.
 * Kind 0 opens the one article a search found as a page. Kind 8 opens a row of the article tree:
 * a row with no visible children, or with one, opens as a page; a larger one is drilled into.
 */
public class MapDataTask extends BaseTask {
    public final Object target;
    public final Object host;
    public final Object arg;
    public final int kind;

    public MapDataTask(Object target, Object arg, int kind) {
        this.target = target;
        this.host = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        switch (kind) {
            case 0: {
                ArticleItem article = (ArticleItem) arg;
                return ArticleDescription.findDescriptionWithFallback(article.id, ((SearchArticleFragment) target).getDateHelper());
            }
            case 8: {
                ArticleListItem row = (ArticleListItem) arg;
                GuideTreeArticleListFragment fragment = (GuideTreeArticleListFragment) target;
                ArrayList<ArticleListItem> children = ArticleQueries.queryArticles(SqlBuilder.buildChildQuery(row.id, "", new StringBuilder()), fragment.getDateHelper());
                fragment.filterVisible(children);
                return children;
            }
            case 9: {
                BaseViewModel model = (BaseViewModel) target;
                return model.process(model.context, arg);
            }
            default:
                throw new IllegalStateException("MapDataTask kind " + kind + " is not written yet");
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                SearchArticleFragment fragment = (SearchArticleFragment) target;
                if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    return;
                }
                ArticleItem article = (ArticleItem) arg;
                ArticleTreeLoader.showArticle(fragment.getContext(), article.id, article.title, (ArticleDescription) result, fragment.getChildFragmentManager());
                return;
            }
            case 8: {
                GuideTreeArticleListFragment fragment = (GuideTreeArticleListFragment) target;
                ArticleListItem row = (ArticleListItem) arg;
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.loader == null) {
                    return;
                }
                ArrayList<ArticleListItem> children = (ArrayList<ArticleListItem>) result;
                if (children.isEmpty()) {
                    fragment.openArticle(row);
                } else if (children.size() == 1) {
                    fragment.openArticle(children.get(0));
                } else {
                    // The drilled-into id goes on the history, so back returns to its parent's level.
                    fragment.history.add(row.id);
                    fragment.loader.scheduleUpdate("" + row.id);
                }
                return;
            }
            case 9:
                ((BaseViewModel) target).l(result);
                return;
            default:
        }
    }
}
