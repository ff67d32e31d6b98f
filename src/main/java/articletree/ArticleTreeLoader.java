package articletree;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.location2.BaseFragment;
import app.poi3.ArticleDescription;
import app.ui.BaseTask;
import app.util2.Analytics;
import app.webdialog.WebDialogFragment;

/**
 * Opens an article of the guide's article tree as a page: the description is read off the main
 * thread, then shown in a web dialog over the fragment. kind 2 is the search list's leaf article.
 */
public final class ArticleTreeLoader extends BaseTask {
    public final BaseFragment fragment;
    public final int articleId;
    public final String title;
    public final int kind;

    public ArticleTreeLoader(BaseFragment fragment, int articleId, String title, int kind) {
        this.fragment = fragment;
        this.articleId = articleId;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        return ArticleDescription.findDescriptionWithFallback(articleId, fragment.getDateHelper());
    }

    @Override
    public void onPostExecute(Object result) {
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }
        showArticle(fragment.getContext(), articleId, title, (ArticleDescription) result, fragment.getChildFragmentManager());
    }

    /**
     * Shows the article's html; with no description the html is null and the list title stays.
     * Relative resources resolve against the local graphics directory.
     */
    public static void showArticle(Context context, int articleId, String title, ArticleDescription description, FragmentManager manager) {
        String html = description == null ? null : description.textHtml;
        String subject = description == null ? title : description.subject;
        Analytics.logItemView(context, articleId, subject);
        WebDialogFragment.showWithData(subject, html, "file://" + StoragePaths.getInstance(context).graphicsDir(), true, manager);
    }
}
