/*
 * Trip-details web dialog that only supplies the web-view-only layout.
 */
package app.webdialog2;

import com.globus.cosmos.guides.R;

public class OnlyWebViewDialog extends TripDetailsFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.web_view_only_dialog;
    }
}
