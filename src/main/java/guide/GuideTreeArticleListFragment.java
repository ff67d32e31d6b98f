/*
 * Shows one level of a tree of guide articles and steps back up that tree. A GeniusDataLoader
 * fills the recycler view, first with the id from the arguments and later with parent ids.
 * isReady, which GuideDialog calls on back, pops the history to choose what to reload. openArticle
 * shows an item's description in a web dialog.
 */
package guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionHandler;
import app.adapter.MultiTypeAdapter;
import app.article.ArticleListItem;
import app.location2.BaseFragment;
import app.location2.ReadyCheck;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.itinerary.GeniusDataLoader;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.webdialog.WebDialogFragment;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GuideTreeArticleListFragment extends BaseFragment implements ReadyCheck {
    /**
     * Holds Integer article ids, and isReady removes from the end, so the newest id is popped
     * first.
     */
    public final LinkedList history = new LinkedList();
    public GeniusDataLoader loader = new GeniusDataLoader(this, 4);

    @Override
    public final boolean isReady() {
        // An empty history returns false, which leaves the back press to the dialog itself.
        if (this.history.isEmpty()) {
            return false;
        }
        int id = ((Integer) this.history.removeLast()).intValue();
        int parentId = ArticleQueries.findSuperArticleId(id, getDateHelper());
        // When the article has a parent, the parent is reloaded only if it still has visible
        // children after filterVisible; otherwise the method returns false. With no parent, the
        // popped id itself is reloaded and true is returned. Example: popping 12 whose parent is 5
        // loads "5" if article 5 has any child with a description or entries.
        if (parentId > 0) {
            // The queried list is only tested for emptiness; what gets shown is left to
            // scheduleUpdate with the parent id.
            ArrayList<ArticleListItem> items = ArticleQueries.queryArticles(com.google.android.gms.internal.firebase_auth_api.a_2.k(parentId, ""), getDateHelper());
            filterVisible(items);
            if (!AppUtils.isEmptyList(items)) {
                this.loader.scheduleUpdate("" + parentId);
                return true;
            }
            return false;
        }
        this.loader.scheduleUpdate("" + id);
        return true;
    }

    /**
     * Removes items that have neither a description nor entries in the trip database. Matches are
     * collected first and removed after the loop, because removing from the list while iterating
     * it would throw.
     */
    public final void filterVisible(ArrayList<ArticleListItem> list) {
        List<ArticleListItem> remove = new ArrayList<ArticleListItem>();
        TripDatabase tripDatabase = TripDatabase.getInstance(getContext());
        for (ArticleListItem item: list) {
            if (!ArticleDescription.hasDescription(item.id, tripDatabase)
                    && !ArticleItem.hasEntries("" + item.id, tripDatabase)) {
                remove.add(item);
            }
        }
        for (ArticleListItem ali: remove) {
            list.remove(ali);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.guide_tree_article_list_fragment, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check makes release run only once, since the loader is cleared right after.
        if (this.loader != null) {
            this.loader.release();
            this.loader = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        MultiTypeAdapter adapter = new MultiTypeAdapter(new ActionHandler(this, 7), 3);
        this.loader.attach(adapter, (RecyclerView) view.findViewById(R.id.recyclerViewList), getViewLifecycleOwner());
        // The first level comes from the "facebook-session-2" argument written by
        // GuideTreeArticleListDialog.show.
        this.loader.scheduleUpdate("" + GuideUtilsKt.getIntArgument(getArguments(), "facebook-session-2"));
    }

    public final void openArticle(ArticleListItem articleListItem) {
        String textHtml;
        String articleSubject;
        ArticleDescription findDescriptionWithFallback = ArticleDescription.findDescriptionWithFallback(articleListItem.id, getDateHelper());
        // Without a description, the html is null and the item's own title serves as both the
        // analytics subject and the dialog title. With a description, its subject is used for
        // both.
        if (findDescriptionWithFallback == null) {
            textHtml = null;
        } else {
            textHtml = findDescriptionWithFallback.textHtml;
        }
        String title = articleListItem.title;
        if (findDescriptionWithFallback == null) {
            articleSubject = title;
        } else {
            articleSubject = findDescriptionWithFallback.subject;
        }
        int i = articleListItem.id;
        Analytics.logItemView(getContext(), i, articleSubject);
        if (findDescriptionWithFallback != null) {
            title = findDescriptionWithFallback.subject;
        }
        WebDialogFragment.showWithData(title, textHtml, "file://" + StoragePaths.getInstance(getContext()).graphicsDir(), true, getChildFragmentManager());
    }
}
