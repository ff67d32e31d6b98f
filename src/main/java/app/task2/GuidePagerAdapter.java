/*
 * Builds each page of a POI pager as a CouponPoiFragment. createFragment passes the TripVisit at
 * that position through the fragment arguments. The constructor hands the subject id, date flag,
 * fragment manager and lifecycle unchanged to PoiPagerAdapter.
 */
package app.task2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.guide.poi.CouponPoiFragment;
import app.trip.data.TripVisit;
import poi3.PoiPagerAdapter;

public final class GuidePagerAdapter extends PoiPagerAdapter {

  public GuidePagerAdapter(int subjectId, boolean showDates, FragmentManager fm,
                           Lifecycle lifecycle) {
    super(subjectId, showDates, fm, lifecycle);
  }

  @Override
  public final Fragment createFragment(int position) {
    // Every item in this adapter must be a TripVisit, or the cast fails.
    TripVisit item = (TripVisit) getItem(position);
    Fragment fragment = new CouponPoiFragment();
    Bundle args = new Bundle();
    // The page receives the visit's rowId under "num" and its visitId under "KEY_VIEW_ID".
    args.putInt("num", item.rowId);
    args.putInt("KEY_VIEW_ID", item.visitId);
    fragment.setArguments(args);
    return fragment;
  }

}
