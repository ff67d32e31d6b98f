/*
 * Fills the share-trip-link view inside ShareTripLinkDialogFragment. The mail button gets a
 * ClickAdapter in mode 4. The visit button appears only when getTripUrl returns a non-blank URL
 * for getDateHelper, and it then gets an ActionClickListener carrying that URL.
 */
package app.journal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.location2.BaseFragment;

import app.itinerary.ui.ActionClickListener;

import click.ClickAdapter;

public class ShareTripLinkFragment extends BaseFragment {
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_share_trip_link_activity, viewGroup, false);
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.shareByMailBtn).setOnClickListener(new ClickAdapter(this, 4));
        String buildTripUrl = AppUtils.getTripUrl(getDateHelper());
        // A blank URL hides the visit button, so it is never wired without a target.
        if (AppUtils.isBlank(buildTripUrl)) {
            view.findViewById(R.id.visitPageBtn).setVisibility(8);
        } else {
            view.findViewById(R.id.visitPageBtn).setOnClickListener(new ActionClickListener(this, buildTripUrl, 27));
        }
    }
}
