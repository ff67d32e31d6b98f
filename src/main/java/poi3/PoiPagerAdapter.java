/*
 * Pager adapter that builds one detail fragment per TripVisit item, choosing the class from
 * subjectType compared without regard to case. Accommodation, activity and tour get their own
 * fragments, and anything else, including null, gets GuidePoiFragment. Every fragment receives the
 * row id as num, the adapter's mode as mode_poi_dialog and the visit id as KEY_VIEW_ID.
 */
package poi3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.guide.poi.AccommodationPoiFragment;
import app.guide.poi.GuidePoiFragment;
import app.guide.poi.PoiActivityFragment;
import app.guide.poi.PoiTourFragment;
import app.trip.data.TripVisit;

import ui.list.FragmentListAdapter;

public class PoiPagerAdapter extends FragmentListAdapter {

    public final int mode;
    public final boolean fromSuggestion;

    public PoiPagerAdapter(int _mode, boolean _fromSuggestion, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        mode = _mode;
        fromSuggestion = _fromSuggestion;
    }


    @Override
    public Fragment createFragment(int position) {
        // getItem must return a TripVisit at this position or the cast throws ClassCastException.
        var poi = (TripVisit) getItem(position);
        int poiId = poi.rowId;
        // The local names are crossed: day holds periodType and is stored under "period", while
        // period holds dayNumber and is stored under "dayNumber", so each key still gets its
        // matching field.
        int day = poi.periodType;
        int period = poi.dayNumber;
        String type = poi.subjectType;
        int mod = mode;
        if ("accommodation".equalsIgnoreCase(type)) {
            int number = poi.visitId;
            var fragment = new AccommodationPoiFragment();
            var arg = new Bundle();
            arg.putInt("num", poiId);
            arg.putInt("dayNumber", period);
            arg.putInt("period", day);
            arg.putInt("mode_poi_dialog", mod);
            arg.putInt("KEY_VIEW_ID", number);
            fragment.setArguments(arg);
            return fragment;
        }
        if ("activity".equalsIgnoreCase(type)) {
            int number = poi.visitId;
            var fragment = new PoiActivityFragment();
            var arg = new Bundle();
            arg.putInt("num", poiId);
            arg.putInt("dayNumber", period);
            arg.putInt("period", day);
            arg.putInt("mode_poi_dialog", mod);
            arg.putInt("KEY_VIEW_ID", number);
            fragment.setArguments(arg);
            return fragment;
        }
        // Tour fragments get no dayNumber or period arguments.
        if ("tour".equalsIgnoreCase(type)) {
            int number = poi.visitId;
            var fragment = new PoiTourFragment();
            var arg = new Bundle();
            arg.putInt("num", poiId);
            arg.putInt("mode_poi_dialog", mod);
            arg.putInt("KEY_VIEW_ID", number);
            fragment.setArguments(arg);
            return fragment;
        }
        // Only this fallback passes fromSuggestion, as IS_FROM_SUGGES. A null subjectType lands
        // here because equalsIgnoreCase returns false for null.
        int number = poi.visitId;
        var fragment = new GuidePoiFragment();
        var arg = new Bundle();
        arg.putInt("num", poiId);
        arg.putInt("dayNumber", period);
        arg.putInt("period", day);
        arg.putInt("mode_poi_dialog", mod);
        arg.putBoolean("IS_FROM_SUGGES", fromSuggestion);
        arg.putInt("KEY_VIEW_ID", number);
        fragment.setArguments(arg);
        return fragment;
    }

}
