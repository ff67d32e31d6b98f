/*
 * Shows coupons for one subject. The subject id travels from start as the intent extra
 * "SUBJECT_ID_1". createFragment then copies it into the fragment's arguments under the same key.
 * On back, unless the fragment handles the press, the guide screen opens.
 */
package com.velbevik.view.browse.list.coupon;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velbevik.view.browse.list.guide.BaseGuideBrowserListActivity;
import com.velbevik.view.guide.GuideActivity;

import coupon.CouponBrowserFragment;

import app.guides.NavigationHelper;

import app.guide.utils.GuideUtilsKt;

public class GuideBrowserCouponListActivity extends BaseGuideBrowserListActivity {

    public static void start(int subjectId, FragmentActivity activity) {
        if (GuideUtilsKt.isActivityUnavailable(activity)) {
            return;
        }
        // The intent is built on the application context. Only the subject id is attached.
        Intent intent = new Intent(activity.getApplicationContext(), GuideBrowserCouponListActivity.class)
                .putExtra("SUBJECT_ID_1", subjectId);
        NavigationHelper.launchIntent(activity, intent, true);
    }

    @Override
    public final String getTrackingName() {
        return "Browse-coupon";
    }

    @Override
    public final void backButton() {
        // The press is consumed when the fragment's isReady reports true.
        if (currentFragment != null && currentFragment.isReady()) {
            return;
        }
        GuideActivity.start(this);
    }

    @Override
    public final Fragment createFragment() {
        // This local shadows the inherited field. The base class assigns that field after
        // createFragment returns.
        Fragment currentFragment = new CouponBrowserFragment();
        Bundle bundle = new Bundle();
        // Gives -1 when the activity was started without the extra, so the fragment then receives
        // a subject id of -1.
        bundle.putInt("SUBJECT_ID_1", getIntent().getIntExtra("SUBJECT_ID_1", -1));
        currentFragment.setArguments(bundle);
        return currentFragment;
    }
}
