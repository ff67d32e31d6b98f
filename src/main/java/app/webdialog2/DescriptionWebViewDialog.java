/*
 * Trip-details web dialog that differs only by using the description layout.
 */
package app.webdialog2;

import com.globus.cosmos.guides.R;

public class DescriptionWebViewDialog extends TripDetailsFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.web_view_description_activity;
    }
}
