/*
 * Handles clicks for one of two button groups on a POI screen, fixed by which constructor ran:
 * mode 0 wires call, mail and website buttons, and mode 1 wires the read-reviews and rate texts
 * inside a review container. Each constructor finds the views, hides them and registers itself as
 * their listener. Clicks do nothing while poi is null, and the mode 0 constructor leaves it null,
 * so poi must be assigned before those buttons respond. clearViews drops every reference, after
 * which clicks return early.
 */
package poi.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.poi3.Poi;
import app.review.dialog.RateReviewDialog;
import app.reviews.PoiReviewListDialog;
import app.reviews.ReviewDialog;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

public final class PoiContactClickListener implements View.OnClickListener {

    // 0: call, mail and website buttons; 1: review buttons
    public final int mode;

    /**
     * Meaning depends on mode: call, mail and website buttons in mode 0; read-reviews text, rate
     * text and their container in mode 1.
     */
    public View firstView;
    public View secondView;
    public View thirdView;

    public FragmentManager fragmentManager;
    public Poi poi;

    public PoiContactClickListener(final View view, FragmentManager fm) {
        mode = 0;
        firstView = view.findViewById(R.id.callBtn);
        firstView.setVisibility(View.GONE);
        firstView.setOnClickListener(this);
        secondView = view.findViewById(R.id.sendMailBtn);
        secondView.setVisibility(View.GONE);
        secondView.setOnClickListener(this);
        thirdView = view.findViewById(R.id.visitWebSiteBtn);
        thirdView.setVisibility(View.GONE);
        thirdView.setOnClickListener(this);
        this.fragmentManager = fm;
    }

    public PoiContactClickListener(final View view, final Poi item, FragmentManager fm) {
        mode = 1;
        thirdView = view.findViewById(R.id.reviewInc);
        thirdView.setVisibility(View.GONE);
        // Both texts sit inside the review container, so the container's visibility governs them
        // too.
        firstView = (TextView) thirdView.findViewById(R.id.readTheReviewTV);
        secondView = (TextView) thirdView.findViewById(R.id.rateItPoiDetailBtn);

        ((TextView) firstView).setVisibility(View.INVISIBLE);
        ((TextView) firstView).setText(view.getContext().getString(R.string.Read_the_reviews));
        ((TextView) firstView).setOnClickListener(this);
        ((TextView) secondView).setOnClickListener(this);

        this.poi = item;
        this.fragmentManager = fm;
    }

    /**
     * Rated shows the Rate_it text and the read link; unrated shows Rate_the_place and removes the
     * link with GONE. The container is shown in both cases.
     */
    public void updateRateLabel(Boolean isRated) {
        ((TextView) secondView).setText(isRated ? R.string.Rate_it : R.string.Rate_the_place);
        ((TextView) firstView).setVisibility(isRated ? View.VISIBLE : View.GONE);
        thirdView.setVisibility(View.VISIBLE);
    }

    public void clearViews() {
        thirdView = null;
        firstView = null;
        secondView = null;
        fragmentManager = null;
        poi = null;
    }

    @Override
    public final void onClick(final View v) {
        if (poi == null)
            return;
        switch (mode) {
            case 0:
                try {
                    final int id = v.getId();
                    if (id == R.id.callBtn) {
                        // The number is appended unchanged to a tel: URI for AppUtils.dialPhone.
                        final String phoneURL = "tel:" + poi.phone;
                        AppUtils.dialPhone(v.getContext(), phoneURL);

                    } else if (id == R.id.sendMailBtn) {
                        final Context context = v.getContext();
                        final Uri data = Uri.parse("mailto:" + poi.email);
                        final Intent it = new Intent(Intent.ACTION_SENDTO, data);
                        // NEW_TASK lets startActivity run from a context that is not an Activity.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);

                    } else if (id == R.id.visitWebSiteBtn) {
                        String url = poi.homepage;
                        if (!AppUtils.isBlank(url) && !url.startsWith("http"))
                            url = "https://" + url;
                        AppUtils.handleFacebookOrWebLink(url, poi.primaryKey, true, v.getContext(), fragmentManager);
                    }
                } catch (final Exception e) {
                    // Any failure, such as no app handling the mail intent, is dropped silently.
                    return;
                }
                break;
            case 1:
                final int id = v.getId();
                if (id == R.id.readTheReviewTV) {
                    ReviewDialog.showPoiReviewDialog(poi.primaryKey, fragmentManager);
                } else if (id == R.id.rateItPoiDetailBtn) {
                    // The rate dialog opens only for a reviewable POI with a positive shareId;
                    // otherwise the review list dialog opens with its flag set to true.
                    if (poi.isReviewable && poi.shareId > 0)
                        RateReviewDialog.newInstance(poi.primaryKey, fragmentManager);
                    else
                        PoiReviewListDialog.showPoiListDialog(poi.primaryKey, true, fragmentManager);
                }
                break;
        }
    }
}
