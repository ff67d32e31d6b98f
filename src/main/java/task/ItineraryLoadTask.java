/*
 * Runs one of six lookups against the trip database, chosen by mode, and then shows the matching
 * UI on the given activity. runInBackground builds a value for the mode: an ancillary URL, article
 * HTML, a scheduled visit, a date-range flag or a deep-link handler. onResult casts that same
 * value back under the same mode, so each case in the two switches must stay paired. Modes 2, 4
 * and 5 are fixed by the three shorter constructors, while modes 0, 1 and 3 are reached only
 * through the constructor that takes the mode directly. Each onResult branch checks that the
 * activity is still usable before it uses it.
 */
package task;

import app.ui.BaseTask;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.velbevik.view.itinerary.ItineraryActivity;

import app.poi3.Poi;
import app.poi3.Trip;
import app.poi3.AncillaryParser;
import app.poi3.ArticleDescription;

import app.guide.deeplink.TripLink;
import app.guide.deeplink.GuideDeepLinkHandler;

import app.guide.store.TripDatabase;

import app.shop.ShopLink;

import app.cosmos.util.AppUtils;
import app.html.HtmlFormatter;
import app.util.GuideHelpers;
import app.util2.BundleBuilder;
import app.guides.NavigationHelper;
import app.webdialog.WebDialogFragment;
import app.poi2.PoiDialogFragment;
import app.trip.data.TripVisit;
import app.guide.utils.GuideUtilsKt;
import com.velbevik.dao.model.container.travel.TripRole;

public final class ItineraryLoadTask extends BaseTask
{
    /**
     * The fields are set once by each constructor. key means something different per mode: a
     * shareable id, a string whose numeric tail is read at a fixed offset, or the value handed to
     * findShopLink.
     */
    public final FragmentActivity activity;
    public final String key;
    public final int itemId;
    /**
     * Selects the branch in both runInBackground and onResult; any value outside 0 to 4 falls to
     * the default label and is handled like 5.
     */
    public final int mode;

    /**
     * General constructor, and the only one that can select modes 0, 1 or 3.
     */
    public ItineraryLoadTask( final String key, final int itemId, final int mode,
            final FragmentActivity activity )
    {
        this.mode = mode;
        this.activity = activity;
        this.key = key;
        this.itemId = itemId;
    }

    /**
     * Selects mode 5, where shareableId replaces the placeholder in the ancillary URL.
     */
    public ItineraryLoadTask( final int itemId, final FragmentActivity activity,
            final String shareableId )
    {
        mode = 5;
        this.itemId = itemId;
        this.key = shareableId;
        this.activity = activity;
    }

    /**
     * Selects mode 2: key must carry a numeric id from index 12 on, and activityId is later passed
     * as the first argument of the POI dialog.
     */
    public ItineraryLoadTask( final String shareableId, final FragmentActivity activity,
            final int activityId )
    {
        mode = 2;
        key = shareableId;
        this.activity = activity;
        itemId = activityId;
    }

    /**
     * Selects mode 4, where key is passed unchanged to the ancillary URL lookup.
     */
    public ItineraryLoadTask( final String key, final int itemId,
            final FragmentActivity activity )
    {
        mode = 4;
        this.key = key;
        this.itemId = itemId;
        this.activity = activity;
    }

    @Override public final Object runInBackground(  )
    {
        Context context;
        TripDatabase db = null;
        switch ( mode )
        {
            // Mode 5 and unknown modes fetch the ancillary URL with an empty key and then put key
            // in place of the ---shoretrips_id--- marker. String.replace swaps every occurrence,
            // so a URL with two markers gets key in both places.
            case 5:
            default:
                db = TripDatabase.getInstance( activity.getApplicationContext() );
                String postTag = AncillaryParser.getAncillaryUrl( itemId, "", db );
                return postTag.replace(
                        "---shoretrips_id---", key );
            case 4:
                db = TripDatabase.getInstance( activity.getApplicationContext() );
                return AncillaryParser.getAncillaryUrl( itemId, key, db );
            case 3:
                db = TripDatabase.getInstance( activity.getApplicationContext() );
                // The scroll state for key is marked before the trip loads. The Boolean from
                // hasDateRange decides in onResult which screen opens.
                GuideHelpers.markScrollStateUpdated( key, db );
                final Trip trip = Trip.getCurrentOrLoad( true, db );
                return trip.hasDateRange();
            case 2:
                // Characters from index 12 on are parsed as the schedule id, with -1 as the
                // fallback value. A key shorter than 12 characters throws
                // StringIndexOutOfBoundsException.
                final TripVisit visit = Poi.findSchedule( -1,
                        app.util2.AppUtils.parseIntOr( -1, key.substring( 12 ) ), -1,
                        -1, -1, TripDatabase.getInstance( activity.getApplicationContext() ) );
                return visit;
            case 1:
                TripDatabase info = TripDatabase.getInstance(
                        activity.getApplicationContext() );
                // The article id is read from index 16 on with Integer.parseInt, so a non-numeric
                // tail throws NumberFormatException. The HTML is then formatted with both flags
                // false.
                String html = HtmlFormatter.buildGuideHtml(
                        activity.getApplicationContext(), ArticleDescription.findTextHtml(
                                Integer.parseInt( key.substring( 16 ) ), info ), false, false );
                return html;
            case 0:
                context = activity.getApplicationContext();
                final TripDatabase info_1 = TripDatabase.getInstance( context );
                // A missing shop link leaves the handler null, and onResult reacts to that null by
                // downloading the voyage instead.
                final ShopLink shopurl = AncillaryParser.findShopLink( key, info_1 );
                GuideDeepLinkHandler urlLink = null;
                if ( shopurl != null )
                {
                    String deeplinkurl = shopurl.url;
                    // The URL with booking dates added is written back into the ShopLink and also
                    // into the new TripLink.
                    deeplinkurl = com.bumptech.glide.d_2.addBookingDates( deeplinkurl, info_1 );
                    shopurl.url = deeplinkurl;

                    // The link gets id -1, is marked selected, and carries the shop name as its
                    // title and the symbol as its subtitle.
                    final TripLink tripLink = new TripLink( -1 );
                    tripLink.selected = true;
                    tripLink.deeplink = deeplinkurl;
                    tripLink.title = shopurl.name;
                    tripLink.subtitle = shopurl.symbol;
                    urlLink = new GuideDeepLinkHandler( tripLink, context );
                }
                return urlLink;
        }
    }

    @Override public final void onResult( Object result )
    {
        switch ( mode )
        {
            case 0:
            {
                final GuideDeepLinkHandler link = (GuideDeepLinkHandler) result;
                final FragmentActivity activity_ = activity;
                if ( GuideUtilsKt.isFragmentActivityUnavailable( activity_ ) )
                    return;
                if ( link == null )
                {
                    // No shop link was found, so the trip for itemId is downloaded in the traveler
                    // role.
                    GuideUtilsKt.downloadVoyage( itemId, activity_, TripRole.ROLE_TRAVELER );
                }
                else
                {
                    link.handleLink( false, activity_ );
                }
                return;
            }
            case 1:
            {
                final String html = (String) result;
                final FragmentActivity act = activity;
                if ( GuideUtilsKt.isFragmentActivityUnavailable( act ) )
                    return;
                if ( !app.util2.AppUtils.isBlank( html ) )
                    WebDialogFragment.showWebDialog( itemId + 1, "", false, "",
                            html, -1, false, -18,
                            false, false, null, null, false, act.getSupportFragmentManager( ) );
                return;
            }
            case 2:
            {
                final TripVisit visit = (TripVisit) result;
                final FragmentActivity activity_ = this.activity;
                if ( GuideUtilsKt.isFragmentActivityUnavailable( activity_ ) )
                    return;
                if ( visit != null )
                    PoiDialogFragment.showPoiDialog( itemId,
                            visit.rowId,
                            visit.tripId,
                            -1,
                            visit.isAccommodation,
                            -1,
                            visit.subjectType, visit.dayNumber,
                            visit.periodType, activity_.getSupportFragmentManager( ) );
                return;
            }
            case 3:
            {
                final Boolean available = (Boolean) result;
                final FragmentActivity activity_ = this.activity;
                if ( GuideUtilsKt.isFragmentActivityUnavailable( activity_ ) )
                    return;
                // A null flag skips both the analytics event and the navigation.
                if ( available != null )
                {
                    final Context context = activity_.getApplicationContext( );
                    final BundleBuilder params = new BundleBuilder( 0 );
                    params.put( itemId, "item_id" );
                    GuideHelpers.logItemAnalytics( params, "main", "itinerary", context );
                    // With a date range the itinerary screen opens; without one, the navigation
                    // helper posts its task instead.
                    if ( available )
                    {
                        ItineraryActivity.start( activity_, true );
                    }
                    else
                    {
                        NavigationHelper.postTask( activity_ );
                    }
                }
                return;
            }
            case 4:
            {
                final String url = (String) result;
                final FragmentActivity act = activity;
                if ( GuideUtilsKt.isFragmentActivityUnavailable( act ) )
                    return;
                if ( !app.util2.AppUtils.isBlank( url ) )
                    WebDialogFragment.showWithUrl( act.getSupportFragmentManager( ), url );
                return;
            }
            case 5:
            default:
                final String html = (String) result;
                // Unlike the other branches, blank HTML is checked before the activity, so a blank
                // result returns without checking the activity at all.
                if ( !app.util2.AppUtils.isBlank( html ) )
                {
                    final FragmentActivity activity_ = this.activity;
                    if ( GuideUtilsKt.isFragmentActivityUnavailable( activity_ ) )
                        return;
                    WebDialogFragment.showWithId( -1, html, false, activity_.getSupportFragmentManager( ) );
                }
                return;
        }
    }
}
