/*
 * Shows a list of articles and lets the back button walk up their hierarchy. When the view is
 * created it builds the adapter, observes the NotificationListLoader repository through
 * articleObserver and starts a background load keyed by the session argument. isReady, called by
 * the host activity on back, uses the "CURRENT_ARTICLE" preference to show the parent level's
 * articles and reports whether it handled the step. onDestroy drops the observer and the view
 * references.
 */
package com.velbevik.view.settings.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.SwitchObserver;
import app.actions.ActionHandler;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.concurrent.AppExecutors;
import app.data.loading.NotificationListLoader;
import app.guide.article.MapDataTask;
import app.location2.BaseFragment;
import app.location2.ReadyCheck;
import app.locale.UserPrefs;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.ui.PreferenceStore;
import app.cosmos.util.RecyclerSetup;
import guides.MultiTypeAdapter;
import viewmodel.BaseViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.more.MorePanelListActivity;

import java.util.ArrayList;

public class GeneralInfoFragment extends BaseFragment implements ReadyCheck {
    public NotificationListLoader presenter;
    public RecyclerView recyclerView;
    public TextView titleDescriptionView;
    public SwitchObserver articleObserver = new SwitchObserver(this, 15);
    public ActionHandler clickListener = new ActionHandler(this, 1);
    public MultiTypeAdapter adapter;
    /**
     * Session key read from the "facebook-session" argument, "" when absent; it selects the root
     * articles and keys the background load.
     */
    public String facebookSession;

    /** The manager this fragment is shown in; its dialogs open there. */
    public final FragmentManager getHostFragmentManager() {
        return getParentFragmentManager();
    }

    /** Nothing was loaded: the list is emptied. */
    public final void showEmptyState() {
        // Does nothing before onViewCreated or after onDestroy, when the adapter is null.
        if (this.adapter != null) {
            this.adapter.submitList(new ArrayList(), null);
        }
    }

    @Override // app.location2.ReadyCheck
    public final boolean isReady() {
        ArrayList arrayList;
        PreferenceStore mgPrefs = UserPrefs.getPreferences(getContext());
        // A stored value of 0 or less, including the default 0 when unset, means no article is
        // open, so false is returned and the activity navigates away.
        int currentArticle = mgPrefs.getInt(0, "CURRENT_ARTICLE");
        if (currentArticle > 0) {
            TripDatabase database = TripDatabase.getInstance(getContext());
            // Example: with CURRENT_ARTICLE 42 whose super article is 7, the articles under "7"
            // are listed with hidden ones removed, and the preference becomes the super article id
            // of the first remaining item.
            int articleRef = ArticleQueries.findSuperArticleId(currentArticle, database);
            if (articleRef > 0) {
                arrayList = ArticleQueries.listArticles(articleRef + "", database);
                NotificationListLoader.removeHidden(arrayList, database);
                // If no visible article is left at that level, the More panel opens instead and
                // the list stays unchanged; true is returned even when the activity is
                // unavailable.
                if (arrayList.size() < 1) {
                    FragmentActivity activity = getActivity();
                    if (GuideUtilsKt.isActivityUnavailable(activity)) {
                        return true;
                    }
                    NavigationHelper.launchActivity(activity, MorePanelListActivity.class, true);
                    return true;
                }
                mgPrefs.putInt(ArticleQueries.findSuperArticleId(((ArticleItem) arrayList.get(0)).id, database), "CURRENT_ARTICLE");
            } else {
                mgPrefs.remove("CURRENT_ARTICLE");
                arrayList = ArticleItem.listRootArticles(this.facebookSession, database);
                NotificationListLoader.removeHidden(arrayList, database);
            }
            this.adapter.submitList(arrayList, null);
            return true;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.facebookSession = GuideUtilsKt.getStringOrDefault("facebook-session", "", getArguments());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.guide_general_info_list_fragment, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        // The adapter is given a null list before being dropped; the observer is removed only when
        // a presenter was attached, and is nulled with it.
        super.onDestroy();
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        if (multiTypeAdapter != null) {
            multiTypeAdapter.submitList(null, null);
            this.adapter = null;
        }
        this.recyclerView = null;
        NotificationListLoader notificationListLoader = this.presenter;
        if (notificationListLoader != null) {
            notificationListLoader.removeRepositoryObserver(this.articleObserver);
            this.articleObserver = null;
            this.presenter = null;
        }
        this.clickListener = null;
        this.titleDescriptionView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.titleDescriptionView = (TextView) view.findViewById(R.id.titleDescription);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewList);
        RecyclerSetup.setup(this.recyclerView, false, 1, getContext());
        // The adapter is attached before the repository is observed, so updates always find it.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this.clickListener, 1);
        this.adapter = multiTypeAdapter;
        this.recyclerView.setAdapter(multiTypeAdapter);
        NotificationListLoader notificationListLoader = (NotificationListLoader) GuideUtilsKt.obtainFragmentViewModel(NotificationListLoader.class, this);
        notificationListLoader.getRepository(true).observe(this, this.articleObserver);
        this.presenter = notificationListLoader;
        // Load the articles for the session key in the background
        BaseViewModel repository = (BaseViewModel) notificationListLoader.repository;
        AppExecutors.runAsync(new MapDataTask(repository, this.facebookSession, 9));
    }
}
