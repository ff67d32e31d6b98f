/*
 * Attaches this fragment's goBack to its back button through the shared click handler with action
 * 0.
 */
package app.action;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.guide.GuideBrowserListFragment;

public class BrowserBackButtonFragment extends GuideBrowserListFragment {
    @Override // com.velbevik.view.browse.list.guide.GuideBrowserListFragment
    public final void setupBackButton() {
        View view = getView();
        // Before the view exists there is no button to attach to, so nothing happens.
        if (view == null) {
            return;
        }
        view.findViewById(R.id.backBtn).setOnClickListener(new ButtonClickHandler(this, 0));
    }
}
