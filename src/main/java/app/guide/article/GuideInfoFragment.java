/*
 * Shows a guide information panel. It inflates the layout, sends back-button clicks to a
 * ClickActionHandler, embeds a SearchArticleFragment that receives this fragment's own arguments,
 * and starts a LoadTask on the disk executor.
 */
package app.guide.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.ClickActionHandler;
import app.dialogs3.ActionDialogFragment;
import app.concurrent.AppExecutors;
import app.task.LoadTask;

import com.globus.cosmos.guides.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class GuideInfoFragment extends ActionDialogFragment {

    public TextView titleView;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.guide_general_info_panel_list_activity_guide_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The title view is released with the fragment, so code reading it after onDestroy sees
        // null.
        titleView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.titleDescription);
        View v = view.findViewById(R.id.backBtn);
        v.setOnClickListener(new ClickActionHandler(this, 6));

        FragmentManager child = getChildFragmentManager();
        // The child manager restores the embedded fragment after recreation, so looking it up by
        // tag keeps a second copy from being added.
        Fragment previouslyReplaced = child.findFragmentByTag(SearchArticleFragment.class.toString());
        if (previouslyReplaced == null) {
            previouslyReplaced = new SearchArticleFragment();
            FragmentTransaction transaction = child.beginTransaction();
            transaction.replace(R.id.search_article_container, previouslyReplaced, SearchArticleFragment.class.toString());
            transaction.commit();
            // commit() only schedules the transaction, so arguments set right after it are in
            // place before the transaction runs.
            previouslyReplaced.setArguments(getArguments());
        }
        AppExecutors.runDisk(new LoadTask(this, 22));
    }
}
