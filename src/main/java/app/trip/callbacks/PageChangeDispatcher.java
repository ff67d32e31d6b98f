package app.trip.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.ItineraryFragment;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;
import com.velbevik.view.travel.trip.fragment.TripFragment;

import app.compat.ColorCompat;
import app.guide4.GuideBrowserFragment;
import app.locale.UserPrefs;
import app.pdf.PdfPagerFragment;
import app.poi3.MapPoi;
import app.poi3.Poi;
import app.viewmodel.base.SourceViewModel;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.itinerary.map.BrideNixActivity;
import com.velbevik.view.travel.destination.map.TripCruiseExplorerMapActivity;
import com.velbevik.view.poi.items.pager.PoiCouponPagerFragment;
import com.velbevik.view.poi.items.pager.PoiPagerFragment;
import poi.nearby.PoiNearbyFragment;
import geo.GeoPoint;
import tracking.LocationEvent;

/**
 * Page changes of a screen's pager; kind tells which screen. Kind 0, the trip screen, keeps the
 * tab chosen (LAST_TRAVEL_TAB_SELECTION, which the trip load selects). Kind 2, the airport guide,
 * selects the page's subject in its strip. Kind 1, the documents screen, shows
 * "page / pages" in its title; kind 3, a PDF, shows the page number; kinds 7 and 8, the coupon and
 * POI pagers, keep the current position; kind 10, the nearby POI pager, colours the selected subject of its
 * strip (the colour ScreenTask kind 10 keeps under the sticky tag) and scrolls to it; kind 12, the
 * itinerary, selects the day's tab. Kinds 4, 6 and 11, the itinerary, cruise and guide browser
 * maps, show the page's place on their map (showOnMap).
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    public final Object target;
    public final int kind;

    public PageChangeDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 0: {
                // The trip screen keeps the tab chosen; the next trip load selects it again.
                TripFragment fragment = (TripFragment) target;
                fragment.selectedTab = position;
                if (fragment.getContext() != null) {
                    UserPrefs.getInstance(fragment.getContext()).putInt(position, "LAST_TRAVEL_TAB_SELECTION");
                }
                return;
            }
            case 1: {
                TalbeVoActivity activity = (TalbeVoActivity) target;
                TextView title = activity.findViewById(R.id.titleNumberOfPage);
                if (title != null && activity.pagerAdapter != null) {
                    int count = activity.pagerAdapter.getItemCount();
                    title.setText(count > 1 ? (position + 1) + " / " + count : "");
                }
                return;
            }
            case 2: {
                // The airport guide: the subject of the page shown is the one coloured and
                // scrolled to in its strip (as a tap on it does).
                GuideBrowserFragment fragment = (GuideBrowserFragment) target;
                View chip = fragment.subjectsContainer == null ? null : fragment.subjectsContainer.getChildAt(position);
                if (chip != null && chip.getTag(R.string.Subject) instanceof Integer) {
                    GuideBrowserFragment.selectSubject(fragment, (Integer) chip.getTag(R.string.Subject));
                }
                return;
            }
            case 3:
                ((PdfPagerFragment) target).updatePageNumber(position);
                return;
            case 4: {
                // The itinerary map: the visit's marker, numbered as its page, in its colour.
                BrideNixActivity activity = (BrideNixActivity) target;
                Poi visit = activity.pagerAdapter == null ? null : (Poi) activity.pagerAdapter.getItem(position);
                if (visit != null) {
                    String number = String.valueOf(position + 1);
                    showOnMap(activity.toggleViewModel, visit, visit.primaryKey, position + 1, visit.mainColor, number, position);
                }
                return;
            }
            case 6: {
                // The cruise map: the stop's marker with its label, in the screen's colour.
                TripCruiseExplorerMapActivity activity = (TripCruiseExplorerMapActivity) target;
                MapPoi stop = activity.mapPagerAdapter == null ? null : (MapPoi) activity.mapPagerAdapter.getItem(position);
                if (stop != null) {
                    showOnMap(activity.dataProvider, stop, stop.markerType, position, activity.mainColor, stop.label, position);
                }
                return;
            }
            case 7:
                ((PoiCouponPagerFragment) target).currentPosition = position;
                return;
            case 8:
                ((PoiPagerFragment) target).currentPosition = position;
                return;
            case 11: {
                // The guide browser map: the place's marker with its subject's symbol and colour.
                BaseGuideBrowserMapActivity activity = (BaseGuideBrowserMapActivity) target;
                Poi poi = activity.adapter == null ? null : (Poi) activity.adapter.getItem(position);
                if (poi != null) {
                    showOnMap(activity.eventBus, poi, poi.primaryKey, Math.max(1, poi.priority), poi.mainColor, poi.symbol, position);
                }
                return;
            }
            case 10: {
                PoiNearbyFragment fragment = (PoiNearbyFragment) target;
                fragment.currentPosition = position;
                if (fragment.listContainer == null) {
                    return;
                }
                int grey = ColorCompat.getColor(fragment.getContext(), R.color.ultraLightGreyColor);
                for (int i = 0; i < fragment.listContainer.getChildCount(); i++) {
                    View child = fragment.listContainer.getChildAt(i);
                    Object color = child.getTag(R.string.hack_tag_sticky);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(i == position && color instanceof Integer ? (Integer) color : grey);
                    }
                }
                View selected = fragment.listContainer.getChildAt(position);
                if (selected != null && fragment.scrollView != null) {
                    fragment.scrollView.smoothScrollTo(selected.getLeft(), 0);
                }
                return;
            }
            case 12: {
                ItineraryFragment fragment = (ItineraryFragment) target;
                if (fragment.tabsAdapter != null && fragment.tabsRecyclerView != null) {
                    fragment.tabsAdapter.setSelectedPosition(position);
                    fragment.tabsRecyclerView.scrollToPosition(position);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Hands the page's place to the screen's map (ViewModelProviderFactory, which the map
     * fragment's MapEventObserver kind 0 passes to onLocationUpdate): its marker id, icon,
     * colour, its text (as text and label), and the page it stands for (a tap on the marker selects it again).
     */
    private static void showOnMap(SourceViewModel map, GeoPoint place, int id, int icon, int color, String text, int page) {
        if (map == null) {
            return;
        }
        LocationEvent event = new LocationEvent();
        event.type = id;
        event.location = place.toLocation();
        event.accuracy = icon;
        event.duration = color;
        event.label = text;
        event.address = text;
        event.speed = page;
        event.visible = true;
        map.setSourceItem(event);
    }
}
