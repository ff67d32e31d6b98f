package app.journal.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;

/**
 * The counts of the journal: its entries and its pictures, side by side.
 */
public class JournalStatsFragment extends Fragment {

    public TextView firstCountView;
    public TextView secondCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        firstCountView = new TextView(inflater.getContext());
        secondCountView = new TextView(inflater.getContext());
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        root.addView(firstCountView, half);
        root.addView(secondCountView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppExecutors.runBackground(new ScreenTask(this, 24));
    }

    @Override
    public void onDestroyView() {
        firstCountView = null;
        secondCountView = null;
        super.onDestroyView();
    }
}
