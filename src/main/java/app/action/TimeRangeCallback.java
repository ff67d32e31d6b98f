/*
 * Responds to a confirmed date range by opening the next itinerary screen for the host it was
 * built with; no branch reads the start and end values. The map activity and the list fragments
 * check their browse source: ACCOMMODATION_GENIUS launches the itinerary genius activity.
 * Otherwise the map activity opens the itinerary through NavigationHelper.openItinerary, and the
 * list fragments call NavigationHelper.postTask. Kinds 1 and 2 reach their screen through a
 * HostHolder and always open the itinerary. Any kind outside 0 to 5 is treated as the guide
 * browser list.
 */
package app.action;

import app.background.task.HostHolder;
import browse.BrowseSource;
import app.browse.list.BaseBrowserFragment;
import app.cosmos.util.RangeCallback;
import app.guides.NavigationHelper;
import add.poi.AddPoiDialog;

import com.velbevik.view.browse.list.guide.GuideBrowserListFragment;
import com.velbevik.view.browse.list.tip.GuideBrowserTipListFragment;
import com.velbevik.view.browse.map.guide.GuideBrowserMapActivity;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;
import com.velbevik.view.map.locate.LocateMapActivity;

import favorites.FavoriteBrowserFragment;

import java.time.OffsetDateTime;

/**
 * Range callback that opens the itinerary screens for the target selected by {@code kind}.
 */
public final class TimeRangeCallback implements RangeCallback {
   /**
    * Fixed at construction; target must be the type its branch casts to, or onRangeSelected throws
    * ClassCastException.
    */
   public final int kind;
   public final Object target;

   public TimeRangeCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onRangeSelected(OffsetDateTime start, OffsetDateTime end) {
      switch (this.kind) {
         case 0: {
            GuideBrowserMapActivity activity = (GuideBrowserMapActivity) this.target;
            // The map activity reads subjectType, while the list fragments read mode, for the same
            // genius check.
            if (activity.subjectType == BrowseSource.ACCOMMODATION_GENIUS) {
               ItineraryGeniusActivity.launchGenius(activity);
            } else {
               NavigationHelper.openItinerary(activity, true);
            }
            return;
         }
         case 1:
            // The dialog's activity is passed for navigation, not the dialog itself.
            NavigationHelper.openItinerary(((AddPoiDialog) ((HostHolder) this.target).host).getActivity(), true);
            return;
         case 2:
            NavigationHelper.openItinerary((LocateMapActivity) ((HostHolder) this.target).host, true);
            return;
         case 3: {
            BaseBrowserFragment fragment = (BaseBrowserFragment) this.target;
            // In genius mode, navigation goes straight to the genius activity and postTask is
            // never called.
            if (fragment.mode == BrowseSource.ACCOMMODATION_GENIUS) {
               ItineraryGeniusActivity.launchGenius(fragment.getActivity());
            } else {
               NavigationHelper.postTask(fragment.getActivity());
            }
            return;
         }
         case 4: {
            GuideBrowserTipListFragment fragment = (GuideBrowserTipListFragment) this.target;
            if (fragment.mode == BrowseSource.ACCOMMODATION_GENIUS) {
               ItineraryGeniusActivity.launchGenius(fragment.getActivity());
            } else {
               NavigationHelper.postTask(fragment.getActivity());
            }
            return;
         }
         case 5: {
            FavoriteBrowserFragment fragment = (FavoriteBrowserFragment) this.target;
            if (fragment.mode == BrowseSource.ACCOMMODATION_GENIUS) {
               ItineraryGeniusActivity.launchGenius(fragment.getActivity());
            } else {
               NavigationHelper.postTask(fragment.getActivity());
            }
            return;
         }
         default: {
            GuideBrowserListFragment fragment = (GuideBrowserListFragment) this.target;
            if (fragment.mode == BrowseSource.ACCOMMODATION_GENIUS) {
               ItineraryGeniusActivity.launchGenius(fragment.getActivity());
            } else {
               NavigationHelper.postTask(fragment.getActivity());
            }
            return;
         }
      }
   }
}
