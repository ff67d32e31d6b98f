/*
 * Background work for the three buttons of a PoiTourFragment, chosen by kind: 0 picks which
 * itinerary dialog to open, 1 flips the favorite flag and 2 finds the booking URL of a tour.
 * isEnabled gates kind 2 on network access. doInBackground computes a code, a Boolean or a URL
 * string, and onResult applies it to the fragment only while the fragment is still available.
 * onResult always returns false.
 */
package app.guide.poi;

import android.content.Context;
import android.os.Bundle;

import com.globus.cosmos.guides.R;

import org.json.JSONObject;

import app.dialogs3.AddToItineraryDialog;
import app.util.GuideHelpers;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.links.ImageUrls;
import app.itinerary7.CreateItineraryDialog;
import app.map.ui.MapViewUtils;
import app.net.ApiResponse;
import app.poi3.Poi;
import app.poi3.Trip;
import app.locale.UserPrefs;
import app.state3.ToggleState;
import app.tasks.WaitingTask;
import app.time.TimeUtils;
import app.trip.data.ProviderInfo;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.BundleBuilder;
import app.viewmodel.base.SourceViewModel;
import viewmodel2.ModelRetainer;
import app.webdialog.WebDialogFragment;
import app.work.RequestHeaders;

public final class PoiTourWaitingTask extends WaitingTask
{
   public final int kind;
   public final PoiTourFragment fragment;

   public PoiTourWaitingTask(PoiTourFragment fragment, int kind)
   {
      this.kind = kind;
      this.fragment = fragment;
   }

   /**
    * Kind 2 runs only with a connection, checked by MapViewUtils.isConnectedOrShowLater with the
    * not-connected message. Other kinds defer to the parent.
    */
   @Override public boolean isEnabled()
   {
      switch (kind)
      {
         case 2:
            return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, fragment);
         default:
            return super.isEnabled();
      }
   }

   @Override public final Object doInBackground()
   {
      switch (kind)
      {
         case 0:
         {
            // 58800: a trip with dates exists, 58900: an itinerary has to be created first
            Trip trip = Trip.getCurrentOrLoad(true, TripDatabase.getInstance(fragment.getContext()));
            return trip.hasDateRange() ? 58800 : 58900;
         }
         case 1:
         {
            Poi poi = fragment.poi;
            boolean favorite = poi.favorite;
            boolean futureFavorite = !favorite;
            // The new state is returned only on success, and a failed write returns the old value
            // so the toggle falls back to it.
            boolean success = Poi.setFavorite(poi.primaryKey, fragment.getDateHelper(), futureFavorite);
            return success ? futureFavorite : favorite;
         }
         default:
         {
            ProviderInfo viatorInfo = fragment.viatorInfo;
            // For a provider flagged isViator, the product URL is fetched from the guide API using
            // the guide id, the POI's tripId and the user's language code. For any other provider,
            // viatorInfo.name is returned as the URL.
            if (viatorInfo.isViator)
            {
               Context context = fragment.getContext();
               String apiUrl = String.format(ImageUrls.locale, "%s://%s/v1/guides/%d/viator/%d?lang=%s", "https", "api.travelguide.example", TimeUtils.getGuideId(TripDatabase.getInstance(context)), fragment.poi.tripId, UserPrefs.getLanguageCode(context));
               ApiResponse response = GuideHelpers.requestApi("GET", apiUrl, RequestHeaders.getHeaders(context), "", true, context);
               String urlResult = null;
               // product_url is read only from a successful response; otherwise urlResult stays
               // null.
               if (ApiResponse.isSuccessful(response))
               {
                  JSONObject object = AppUtils.parseJsonObject((String)response.body);
                  urlResult = object.optString("product_url");
               }
               // Falls back first to viatorInfo.name and then to an empty string.
               return AppUtils.nonNullOr(urlResult, AppUtils.nonNullOr(fragment.viatorInfo.name, ""));
            }
            else
            {
               return viatorInfo.name;
            }
         }
      }
   }

   @Override public final boolean onResult(Object responseData)
   {
      switch (kind)
      {
         case 0:
         {
            Integer code = (Integer)responseData;
            // A null code or an unavailable fragment shows nothing. 58800 opens the
            // add-to-itinerary dialog for the POI, and 58900 opens the create-itinerary dialog.
            if (code != null && !fragment.isUnavailable())
            {
               if (code.intValue() == 58800)
               {
                  AddToItineraryDialog.showForPoi(fragment.poi.primaryKey, fragment.getChildFragmentManager());
               }
               else if (code.intValue() == 58900)
               {
                  CreateItineraryDialog.showDialog(fragment.getChildFragmentManager());
               }
            }
            break;
         }
         case 1:
         {
            Boolean result = (Boolean)responseData;
            if (!fragment.isUnavailable())
            {
               fragment.poi.favorite = result;
               if (fragment.favoriteToggle != null)
               {
                  fragment.favoriteToggle.setEnabled(true);
                  fragment.favoriteToggle.setChecked(fragment.poi.favorite);
               }
               int poiId = fragment.poi.primaryKey;
               SourceViewModel model = (ModelRetainer)GuideUtilsKt.getViewModel(ModelRetainer.class, fragment.getActivity());
               ToggleState state = new ToggleState(poiId, 0);
               state.expanded = true;
               model.setSourceItem(state);
               Poi poi = fragment.poi;
               // Only a newly added favorite with a positive tripId is logged, together with the
               // content type, trip id and POI name.
               if (poi.favorite && poi.tripId > 0)
               {
                  BundleBuilder builder = new BundleBuilder(0);
                  builder.putString("content_type", "favorite");
                  builder.putInt(fragment.poi.tripId, "item_id");
                  builder.putString("item_name", fragment.poi.name);
                  Bundle bundle = builder.bundle;
                  Analytics.logEvent(fragment.getContext(), bundle);
               }
            }
            break;
         }
         default:
         {
            String url = (String)responseData;
            // A URL that AppUtils.isBlank rejects, or an unavailable fragment, opens nothing.
            // Providers not flagged isViator go through AppUtils.handleDeepLink with the activity.
            if (!GuideUtilsKt.isFragmentUnavailable(fragment) && !AppUtils.isBlank(url))
            {
               ProviderInfo viatorInfo = fragment.viatorInfo;
               if (viatorInfo != null && viatorInfo.isViator)
               {
                  // A Viator tour opens in its own web view
                  WebDialogFragment.showWithUrl(fragment.getChildFragmentManager(), url);
               }
               else
               {
                  AppUtils.handleDeepLink(url, -1, true, true, false, true, fragment.getActivity());
               }
            }
            break;
         }
      }
      return false;
   }
}
