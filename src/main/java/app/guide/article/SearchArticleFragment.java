/*
 * Lists search article results in a RecyclerView through a GeniusDataLoader created together with
 * the fragment. The view setup attaches a MultiTypeAdapter and the view lifecycle owner, then
 * schedules an update with the KY_DATA argument. onDestroy releases the loader once.
 */
package app.guide.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.actions.ActionHandler;
import app.adapter.MultiTypeAdapter;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.GeniusDataLoader;
import app.location2.BaseFragment;

public class SearchArticleFragment extends BaseFragment
{
    public GeniusDataLoader listPresenter = new GeniusDataLoader(this, 3);

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.guide_search_article_fragment, container, false);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The null check lets onDestroy run again without a second release.
        if (listPresenter != null) {
            listPresenter.release();
            listPresenter = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = view.findViewById(R.id.recyclerViewList);
        listPresenter.attach(new MultiTypeAdapter(new ActionHandler(this, 5), 3), listView, getViewLifecycleOwner());
        // A missing KY_DATA argument yields an empty string rather than null.
        listPresenter.scheduleUpdate(GuideUtilsKt.getStringOrDefault("KY_DATA", "", getArguments()));
    }
}
