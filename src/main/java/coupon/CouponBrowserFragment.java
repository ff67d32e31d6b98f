/*
 * Coupon list for a single subject, whose saved-selection and option keys are built from the
 * subject id instead of the screen name. Its cursor comes from a coupon query for the subject and
 * the current subject string. Its readiness check clears the saved selection and then hands over
 * to the guide activity.
 */
package coupon;

import android.database.Cursor;

import com.velbevik.view.browse.list.coupon.GuideBrowserCouponListActivity;
import com.velbevik.view.guide.GuideActivity;

import app.config.defaults.AppConfig;
import coupon2.CouponListAdapter;
import db.TimeUtils;

public class CouponBrowserFragment extends CouponListFragment
{
    public deeplink.MultiCallback adapterCallback;

    public CouponBrowserFragment()
    {
        this.adapterCallback = new deeplink.MultiCallback(this, 20);
    }

    @Override public final String getTitleKey()
    {
        return "KY_CURRENT_SUBJECT_" + GuideBrowserCouponListActivity.class.getName() + "_" + AppConfig.getInstance(this.getContext()).keySuffix;
    }

    @Override public final String getSubtitle()
    {
        return "id_poi_key_of_br_" + GuideBrowserCouponListActivity.class.getName() + "_" + AppConfig.getInstance(this.getContext()).keySuffix;
    }

    @Override public final boolean isReady()
    {
        // Setting suppressSave stops onPause from storing a new scroll position once the guide
        // activity takes over, so the removed selection stays removed.
        this.preferences.remove(this.getSelectionKey());
        this.suppressSave = true;
        this.preferences.remove(this.getSelectionKey());
        GuideActivity.start(this.getActivity());
        return true;
    }

    @Override public final String getSelectionKey()
    {
        // An id of -1 gives an empty key; for id 42 the key is current_selection_42_ followed by
        // the config suffix.
        if (this.subjectId == -1)
        {
            return "";
        }
        return "current_selection_" + this.subjectId + "_" + AppConfig.getInstance(this.getContext()).keySuffix;
    }

    @Override public final void onDestroy()
    {
        super.onDestroy();
        // The adapter was built with this callback; it is nulled only after the base class has
        // torn down the list and the adapter.
        this.adapterCallback = null;
    }

    @Override public final String getScreenName()
    {
        return GuideBrowserCouponListActivity.class.getName();
    }

    @Override public final String getOptionsKey()
    {
        if (this.subjectId == -1)
        {
            return "";
        }
        // For subject 7 this gives optComp_new_j8_7_ plus the suffix, whereas the base key also
        // includes the screen name.
        return "optComp_new_j8_" + this.subjectId + "_" + AppConfig.getInstance(this.getContext()).keySuffix;
    }

    @Override public final Cursor queryCursor()
    {
        return TimeUtils.queryCoupons(this.subjectId, this.currentSubject, null, this.getDateHelper());
    }

    @Override public final CouponListAdapter createAdapter()
    {
        return new CouponListAdapter(this.adapterCallback);
    }
}
