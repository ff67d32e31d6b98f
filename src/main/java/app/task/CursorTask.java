/*
 * Runs many unrelated background jobs behind one task class, picking the job by the integer kind:
 * map routes and markers built from cursors, guide and trip database reads and writes, worker sync
 * passes, article lookups, and a support email. onStart puts up waiting UI for kinds 6, 16 and 17.
 * execute does the data work and returns a value, and onResult applies that value for the same
 * kind, usually to the screen held in target. target and payload are untyped, and each branch
 * casts them to the types its kind expects. onResult casts its value to whatever execute returns
 * for that kind, so the branches of the two switches must change together. Most branches check
 * again that the fragment, activity or worker is still usable, because it can go away while the
 * job runs.
 */
package app.task;

import app.dialog.GenericCallbackAdapter;

import guide.model.ContentHolder;

import app.viewmodel2.ContextViewModel;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.camera.core.impl.b1_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.api.ApiResponse;

import app.config.defaults.AppConfig;

import article.ArticleBase;

import app.article.ArticleListItem;

import app.ui.BaseTask;
import app.ui.MultiHandler;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.ListFragmentBase;

import app.map.browser.GoogleMapBrowserFragment;
import app.map.browser.SkMapBrowserFragment;
import app.map.browser.SkMapDataObserver;

import app.dispatch.ResultCallback;

import camera.CameraUtils;

import categories.CategoryEventBus;

import categoryevents.CategoryEvent;

import app.guide.category.CategoryCallback;

import app.diff2.RowKey;

import app.marker.MarkerInfo;

import com.globus.cosmos.guides.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velbevik.map.MapLibreIMap;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.velbevik.map.google.GoogleMtripMap;
import com.velbevik.receiver.UserReviewBroadcastReceiver;
import com.velbevik.view.GuideTreeArticleListActivity;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.expense.workers.ExpenseWorker;
import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.view.itinerary.load.ItineraryLoadActivity;
import com.velbevik.view.itinerary.userreview.UserReviewActivity;
import com.velbevik.view.more.help.MorePanelHelpFragment;
import com.velbevik.view.settings.info.GeneralInfoFragment;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;
import com.velbevik.workers.app.SyncDocumentWorker;
import com.velbevik.workers.app.SyncJournalWorker;
import com.velbevik.workers.app.SyncUserReviewWorker;
import com.velbevik.workers.travel.EventVisitWorker;
import com.velbevik.workers.travel.FlightAlarmWorker;
import com.velbevik.workers.travel.PeriodicTripSyncWorker;
import com.velbevik.workers.travel.ScheduledNotificationWorker;
import com.velbevik.workers.travel.TravelWorker;
import com.velbevik.workers.travel.UserReviewWorker;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnnotation;

import app.links.AppUrls;

import app.travel.helpers.TripHelpers;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;

import progress.WaitingDialogFragment;

import app.picture.PictureFullScreenFragment;

import app.guide.GuideController;
import map.state.ResultHolder;
import map.state.MapStateHolder;
import util.counter.Counter;

import app.transport.FlightInfoFragment;

import geo.GeoPoint;

import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;

import app.poi3.GroupInfo;

import guidedata.GuideDataFragment;

import app.events.ImageLoader;

import app.data.loading.LoadResult;
import app.data.loading.NotificationListLoader;


import app.dratavan.MapBrowserFragment2;
import app.dratavan.MapsforgeBrowserFragment;

import journal.model.TripSummary;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import journalview.ImageViewHolder;

import app.talbevo.DeepLinkOpener;

import app.browse.list.BaseBrowserFragment;

import listeners.CallbackAdapter;

import app.login.LoginListener;

import app.map2.MapControls;

import app.geo.CityBounds;
import app.geo.GatePoint;

import app.model5.CursorItem;

import app.map.marker.GuideMapView;
import app.map.marker.MarkerLayer;

import poi2.PoiFragment;

import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.poi3.CategoryQueries;
import model.GroupQueries;
import app.poi3.GuideQueries;
import app.poi3.PictureRecord;
import app.poi3.Poi;
import app.poi3.SelectableAnnotation;
import app.poi3.TravelDocument;
import app.poi3.Trip;
import app.poi3.VisitDao;

import app.guides.NavigationHelper;

import nearby.NearbyPoiDialog;

import notifications.NotificationBuilder;

import app.guide.pager2.PageItem;

import app.location.check.GeofenceCheck;
import app.location.check.ModeLocationCheck;

import app.background.task.PhotoRequest;
import app.background.task.PoiPhotoFragment;

import app.locale.UserPrefs;

import ui.list.PresenterBinding;

import app.viewmodel3.RefreshViewModel;

import app.playback.metrics.TravelRequests;

import app.delegate.PoiHelper;

import app.route.PolylineRoute;
import app.route.RouteSegments;

import runner.QueuedRunnable;

import app.guide.store.PoiQueries;

import trip.documents.RoomItem;

import app.ui2.SubjectFilterFragment;

import app.location.work.LocationRequestConfig;
import app.location.work.LocationResultCallback;
import app.location.work.TripWorkHelper;

import format.MiscUtils;

import time.TimeUtils;

import app.transport.ui.TransportListFragment;

import app.helpers2.TravelUtils;

import app.guide.deeplink.TravelState;

import tripload.TripLoadListener;

import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;

import app.util2.Analytics;
import app.util2.AppSettings;
import util.AppUtils;
import util.BundleBuilder;
import app.util2.FontCache;
import app.util2.GeoUtils;
import app.util2.UserPreferences;

import app.map.ui.MapViewUtils;

import app.webdialog.WebDialogFragment;

import app.tasks.DataBuilder;
import app.tasks.FailureResult;
import app.tasks.Processor2;
import app.tasks.RetryResult;
import app.tasks.SqlBuilder;
import app.tasks.WorkData;

/**
 * One task object serves any of kinds 0 to 28, and any other kind falls to the support-email
 * branch. A kind paired with the wrong target or payload types fails with a ClassCastException in
 * the first cast of its branch.
 */
public final class CursorTask extends BaseTask {
   /**
    * Chooses the branch in execute, onResult and onStart. It is final, so one task object only
    * ever runs one job.
    */
   public final int kind;
   /**
    * Usually the fragment, activity, worker or holder the job serves. In kind 20 it is a Locale,
    * in kind 9's onResult an Intent, and in the default branch the error text put into the email
    * body.
    */
   public final Object target;
   /**
    * Input for the job, such as a cursor, list, context, bundle or id. onResult reads it as well.
    * In kinds 7 and 8 it is the future completer that receives the worker's outcome.
    */
   public final Object payload;

   /**
    * Arguments are in the order target, payload, kind.
    */
   public CursorTask(Object target, Object payload, int kind) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Fills the same three fields as the other constructor but takes payload first. The boolean
    * only gives this overload a distinct signature and is not stored.
    */
   public CursorTask(Object payload, Object target, boolean reversed, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.target = target;
   }

   /**
    * Kind 23: builds the itinerary route for the Google map from a cursor of stops. Every valid,
    * in-bounds stop becomes a point of one polyline, and each stop that is not an accommodation
    * gets a numbered marker. Returns null if the fragment is gone before starting. Otherwise it
    * returns a PolylineRoute, which may be partial or empty.
    */
   private final Object buildPolylineMarkers() {
      GoogleMapBrowserFragment fragment = (GoogleMapBrowserFragment)this.target;
      Cursor cursor = (Cursor)this.payload;
      if(GuideUtilsKt.isFragmentUnavailable(fragment)) {
         return null;
      }
      ArrayList markers = new ArrayList<>();
      PolylineOptions options = new PolylineOptions();
      // The route line is red at alpha 100 of 255, so the map shows through, and 5 wide.
      options.color(Color.argb(100, 255, 0, 0));
      options.width(5.0F);
      options.visible(true);
      Context context = fragment.getContext();
      // Bounds of the current map area. Null means no bounds filter, so every valid stop joins the
      // line.
      CityBounds mapDef = ((GoogleMtripMap)fragment.map).mapDef;
      TripDatabase.resetCursor(cursor);
      // The loop also ends as soon as the fragment becomes unavailable, and the stops read up to
      // then are still returned.
      while(cursor != null && cursor.moveToNext() && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
         double latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
         double longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
         // A stop with invalid coordinates adds neither a point nor a marker, but its row still
         // counts in the numbering below.
         if(!TripHelpers.isValidCoordinate(latitude, longitude)) {
            continue;
         }
         String name = com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor);
         LatLng latLng = new LatLng(latitude, longitude);
         // Stops outside mapDef are left off the line but can still get a marker, because the
         // accommodation test below does not look at bounds.
         if(mapDef == null || mapDef.contains(latitude, longitude)) {
            options.add(latLng);
         }
         // accommodations are part of the route but get no numbered marker
         if(com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", cursor) == 1) {
            continue;
         }
         // The marker number is the 1-based cursor row and counts skipped rows too. If row 0 is an
         // accommodation, the first marker drawn on row 1 shows 2.
         int position = cursor.getPosition() + 1;
         // The number is drawn onto the itinerary marker bitmap, with a value of 20 dp converted
         // to pixels for the current display.
         MarkerOptions markerOptions = new MarkerOptions().position(latLng)
               .icon(BitmapDescriptorFactory.fromBitmap(GeoUtils.drawTextOnBitmap(MapViewUtils.createItineraryMarkerBitmap(context),
               com.google.android.gms.internal.firebase_auth_api.a_2.k(position, ""),
               (int)AppUtils.dpToPx(20, fragment.getResources().getDisplayMetrics()))));
         int id = com.bumptech.glide.d_2.getInt("_id", cursor);
         int subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
         // The snippet packs id, rating, subject id, parsed main color (0 as fallback), symbol and
         // a final 0 as comma-separated text. Kind 10 writes the same fields without the trailing
         // 0. This marker is anchored at its centre, while kind 10 anchors at the bottom centre.
         markers.add(markerOptions.snippet(id + "," + com.bumptech.glide.d_2.getRating(cursor) + "," + subjectId + ","
               + AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor)) + ","
               + com.bumptech.glide.d_2.getString("ZSYMBOL", cursor) + ",0").title(name).anchor(0.5F, 0.5F)
               .infoWindowAnchor(0.5F, 1.0F));
      }
      return new PolylineRoute(markers, options);
   }

   /**
    * Kind 25: turns the CursorItem list in payload into SK map annotations. Each annotation gets
    * the marker view for its item's subject, main color and symbol. The loop stops when it first
    * finds the fragment unavailable, and the annotations built so far are returned.
    */
   private final Object buildRouteAnnotations() {
      SkMapBrowserFragment fragment = (SkMapBrowserFragment)this.target;
      // 200 is only the starting capacity. The list grows past it when needed.
      ArrayList annotations = new ArrayList<>(200);
      ArrayList items = (ArrayList)this.payload;
      int size = items.size();
      int index = 0;
      while(index < size) {
         Object element = items.get(index);
         index++;
         CursorItem item = (CursorItem)element;
         if(GuideUtilsKt.isFragmentUnavailable(fragment)) {
            break;
         }
         annotations.add(AppUtils.buildAnnotation(item.primaryKey, item.latitude, item.longitude, false, -1,
               ((SKMapSurfaceViewIMap)fragment.map).getMarkerView(item.subjectId, item.mainColor, item.symbol), null));
      }
      return annotations;
   }

   /**
    * Kind 26: collects the route for the SK map as a RouteSegments of annotations plus the
    * coordinates for the line. Returns null if the fragment becomes unavailable before or during
    * the scan of existing annotations.
    */
   private final Object buildCoordinateAnnotations() {
      SkMapBrowserFragment fragment = (SkMapBrowserFragment)this.target;
      Cursor cursor = (Cursor)this.payload;
      ArrayList coordinates = new ArrayList<>();
      ArrayList annotations = new ArrayList<>(200);
      // previous route annotations are kept and flagged so they can be replaced
      for(SKAnnotation annotation : ((SKMapSurfaceViewIMap)fragment.map).getAllAnnotations()) {
         if(GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return null;
         }
         // Only SelectableAnnotation entries with inRoute set are carried over. Every other
         // annotation on the map is left out of the result.
         if(annotation instanceof SelectableAnnotation) {
            SelectableAnnotation selectable = (SelectableAnnotation)annotation;
            if(!selectable.inRoute) {
               continue;
            }
            selectable.stale = true;
            annotations.add(selectable);
         }
      }
      // The cursor pass below uses the same rules as kind 23. Invalid points are skipped, the line
      // is limited to mapDef when it is set, and accommodations get a point but no numbered
      // marker.
      if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
         CityBounds mapDef = ((SKMapSurfaceViewIMap)fragment.map).getMapDef();
         TripDatabase.resetCursor(cursor);
         while(cursor != null && cursor.moveToNext() && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
            double latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
            double longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
            if(!TripHelpers.isValidCoordinate(latitude, longitude)) {
               continue;
            }
            if(mapDef == null || mapDef.contains(latitude, longitude)) {
               coordinates.add(new SKCoordinate(latitude, longitude));
            }
            if(com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", cursor) == 1) {
               continue;
            }
            // The label is the 1-based row, for example "3" for the third row, even when earlier
            // rows were skipped.
            int position = cursor.getPosition() + 1;
            int id = com.bumptech.glide.d_2.getInt("_id", cursor);
            // New route annotations use the fragment's selectedColor, whereas kind 12 uses
            // unselectedColor.
            int color = fragment.selectedColor;
            String label = "" + position;
            fragment.getContext();
            HashMap fonts = FontCache.cache;
            SelectableAnnotation annotation = AppUtils.buildStyledMarker(id, latitude, longitude, color, label, false, Typeface.DEFAULT, fragment.getContext());
            // inRoute marks the annotation as part of the route, so the next run of this method
            // finds it on the map and carries it over as stale.
            annotation.inRoute = true;
            annotation.routeIndex = position;
            // If a stale annotation carried over from the map equals the new one, remove drops it
            // first. The list then holds the fresh entry once, at the end.
            annotations.remove(annotation);
            annotations.add(annotation);
         }
         return new RouteSegments(annotations, coordinates);
      }
      return null;
   }

   private final void doNothing() {
   }

   /**
    * Works out the value for the chosen kind. Several kinds return null or a Boolean. Many
    * database branches catch exceptions and fall back to a default such as false, null or the
    * items read so far, so failures show up in onResult as that default.
    */
   @Override
   public final Object execute() {
      int kind = this.kind;
      // Shared scratch value: the loop index in kind 24 and the success flag in kind 17.
      int index = 0;
      GatePoint gatePoint = null;
      String content = null;
      // Stays null in branches that bail out early, for example when a fragment is gone, and that
      // null is passed to onResult.
      Object result = null;
      Object payload = this.payload;
      Object target = this.target;
      switch(kind) {
      case 0:
         // Returns the Boolean that onResult of kind 0 uses to choose how the camera frames the
         // bounds.
         return GuideQueries.hasNoSelectedGuide(((BaseMapFragment)target).getDatabase());
      case 1: {
         RoomItem item = (RoomItem)payload;
         int id = item.id;
         boolean checked = item.checked;
         BaseDao dao = ((SubjectFilterFragment)target).getSettings();
         // A negative subject id writes nothing. The branch returns null either way, and onResult
         // refreshes the list anyway.
         if(id >= 0) {
            ContentValues values = new ContentValues();
            // stores the toggled visibility
            values.put("ZSHOW_ON_MAP", !checked ? "1" : "0");
            // The subquery limits the update to the subject config of the guide with
            // zisselected=1, taking the first match.
            dao.update("ZSUBJECTCONFITEM",
                  "ZSUBJECT=" + id
                  + " AND zsubjectconf=(select zsubjectconf from zguide WHERE  zisselected=1 limit 1) ",
                  values, null);
         }
         return null;
      }
      case 2:
         return TimeUtils.hasFlightInfo(((FlightInfoFragment)target).getSettings());
      case 3: {
         PhotoRequest request = (PhotoRequest)target;
         // Request types 1, 3, 6, 7 and any unknown type return null.
         switch(request.requestType) {
         case 0: {
            // Loads the photo pages of one POI. Rows with IS_USER_POI equal to 1 keep their ZURI,
            // and all others get a null uri.
            Integer poiId = (Integer)payload;
            ArrayList pages = new ArrayList<>();
            try {
               Cursor cursor = PictureRecord.queryPictureRows(poiId, ((PoiPhotoFragment)request.owner).getDateHelper(), false);
               try {
                  while(cursor != null && cursor.moveToNext()) {
                     int id = com.bumptech.glide.d_2.getInt("_id", cursor);
                     String fileName = com.bumptech.glide.d_2.getString("ZIMAGEFILENAME", cursor);
                     PageItem page = new PageItem(id, fileName);
                     page.id = id;
                     page.mtripId = com.bumptech.glide.d_2.getInt("ZIDMTRIP", cursor);
                     page.uri = com.bumptech.glide.d_2.getInt("IS_USER_POI", cursor) == 1
                           ? com.bumptech.glide.d_2.getString("ZURI", cursor) : null;
                     pages.add(page);
                  }
               } catch (Throwable error) {
                  try {
                     cursor.close();
                  } catch (Throwable suppressed) {
                     error.addSuppressed(suppressed);
                  }
                  throw error;
               }
               if(cursor != null) {
                  cursor.close();
               }
            } catch (Exception ignored) {
            }
            result = pages;
            break;
         }
         case 1:
            break;
         case 2:
            result = ((PresenterBinding)request.owner).newListFor(payload);
            break;
         case 3:
            break;
         case 4:
            result = ((ListFragmentBase)request.owner).getItemList();
            break;
         case 5: {
            String groupBy = (String)payload;
            BaseBrowserFragment listFragment = (BaseBrowserFragment)request.owner;
            // Unless grouping is by "cityArea.name" or "municipality" (matched ignoring case), the
            // plain cursor is returned. It is placed before its first row so the reader can start
            // with moveToNext.
            if(!"cityArea.name".equalsIgnoreCase(groupBy) && !"municipality".equalsIgnoreCase(groupBy)) {
               Cursor cursor = listFragment.createCursor();
               if(cursor != null) {
                  try {
                     cursor.moveToPosition(-1);
                  } catch (Exception ignored) {
                  }
               }
               result = cursor;
               break;
            }
            // rows are grouped by city area or municipality, each group preceded by a header row
            Cursor cursor = listFragment.createCursor();
            BaseDao dao = TripDatabase.getInstance(listFragment.getContext());
            MatrixCursor rows = com.bumptech.glide.e_2.newPoiRowsCursor();
            // Read once here and passed to every Poi built from a row below.
            boolean isNewUser = AppSettings.getInstance(dao.context).isNewUser;
            // Maps a section name to its header Poi, so a header row is added only the first time
            // its section appears.
            HashMap headers = new HashMap<>();
            try {
               while(cursor != null && cursor.moveToNext()) {
                  String section;
                  if("cityArea.name".equalsIgnoreCase(groupBy)) {
                     section = com.bumptech.glide.d_2.getString("ZCITYAREA_ZNAME", cursor);
                  } else {
                     section = com.bumptech.glide.d_2.getString("ZA_ZMUNICIPALITY", cursor);
                  }
                  // Rows with a blank section are grouped under the localized "none" string.
                  if(AppUtils.isBlank(section)) {
                     section = dao.context.getString(R.string._none_);
                  }
                  // sectionId is -10 minus the row position, so it is always negative and unique
                  // per row. Row 0 gives -10 and row 3 gives -13. Items in the same section
                  // therefore carry different sectionIds, and a header takes the id of the row
                  // that opened its section.
                  int sectionId = -10 - cursor.getPosition();
                  if(!headers.containsKey(section)) {
                     Poi header = new Poi();
                     header.isHeader = true;
                     header.name = section;
                     header.primaryKey = sectionId;
                     header.sectionId = sectionId;
                     header.sectionName = section;
                     // The header row goes into the MatrixCursor just before the first item of its
                     // section. Headers follow the source cursor's order, so rows of one section
                     // only sit together if the source is sorted by that section.
                     rows.addRow(header.toRowValues());
                     headers.put(section, header);
                  }
                  Poi poi = Poi.fromCursorBase(isNewUser, false, true, cursor, dao);
                  poi.sectionId = sectionId;
                  poi.sectionName = section;
                  poi.sectionPosition = cursor.getPosition();
                  rows.addRow(poi.toRowValues());
               }
            } catch (Exception ignored) {
            } finally {
               headers.clear();
               AppUtils.closeCursor(cursor);
            }
            result = rows;
            break;
         }
         case 6:
            break;
         case 7:
            break;
         default:
            break;
         }
         return result;
      }
      case 4: {
         BaseDao dao = ((GuideDataFragment)target).getDao();
         Trip trip = Trip.getCurrentOrLoad(true, dao);
         String name = (String)payload;
         // The comparison ignores case, so a change in letter case only is not saved.
         if(!name.equalsIgnoreCase(trip.name)) {
            // The in-memory trip is renamed before the write. It keeps the new name even if the
            // database update below fails.
            trip.name = name;
            int primaryKey = trip.primaryKey;
            int shareId = trip.shareId;
            ContentValues values = new ContentValues();
            try {
               values.put("ZNAME", name);
               values.put("ZUPDATEDAT", Long.valueOf(TimeUtils.currentTimestamp()));
               // Updates by primary key if that row exists, otherwise by share id, otherwise
               // inserts a new row carrying only the name and timestamp.
               if(Trip.existsByPrimaryKey(primaryKey, dao)) {
                  dao.update("ZTRIP", "Z_PK=" + primaryKey, values, null);
               } else if(Trip.existsByShareId(shareId, dao)) {
                  dao.update("ZTRIP", "ZIDSHARE=" + shareId, values, null);
               } else {
                  dao.insert("ZTRIP", values);
               }
               // Keeps the cached main trip's name in step with the database, when a cached trip
               // exists.
               Trip cached = Trip.cachedMain;
               if(cached != null) {
                  cached.name = name;
               }
            } catch (Throwable ignored) {
            }
            values.clear();
         }
         return null;
      }
      case 5: {
         ImageViewHolder holder = (ImageViewHolder)target;
         int journalShareId = holder.journalShareId;
         int shareId2 = holder.shareId2;
         // Asks for a presigned URL for the journal image. onResult of kind 5 only uses it if the
         // view still shows the same item.
         return TravelRequests.getPresignedUrl(journalShareId, holder.itemView.getContext(), shareId2);
      }
      case 6: {
         TravelDocument document = (TravelDocument)target;
         int id = document.id;
         // A negative id reads from the tmp subfolder. With directory /d and file a.pdf, id -1
         // gives /d/tmp/a.pdf and id 7 gives /d/a.pdf.
         return TravelUtils.resolveMediaForOpen(id, document.url,
               id < 0 ? document.directory + "/tmp/" + document.fileName : document.directory + "/" + document.fileName,
               false, false, GuideUtilsKt.getHostContext((LifecycleOwner)payload));
      }
      case 7: {
         // Taken on entry so that waitMinimumDuration below measures from the start of the work.
         long startTime = System.currentTimeMillis();
         LocationRequestConfig config = new LocationRequestConfig();
         PeriodicTripSyncWorker worker = (PeriodicTripSyncWorker)target;
         Context context = worker.context;
         TravelState state;
         boolean enabled;
         // The work runs only when the user is logged in, a travel state exists and the trip is
         // not inactive. Otherwise enabled stays false, and onResult cancels the periodic work.
         if(UserPreferences.isLoggedIn(context) && (state = TimeUtils.getTravelState(-1, TripDatabase.getInstance(context))) != null && !TimeUtils.isInactive(true, TripDatabase.getInstance(context))) {
            enabled = true;
         } else {
            enabled = false;
         }
         config.enabled = enabled;
         if(enabled) {
            // Refreshes trip data first, then schedules check-in, notifications, event visits and
            // review reminders, then syncs journal, documents, reviews and expenses.
            TripWorkHelper.computeWorkResult(false, false, false, worker, context);
            FlightAlarmWorker.scheduleCheckIn(true, worker);
            ScheduledNotificationWorker.scheduleNotifications(true, worker);
            EventVisitWorker.runEventVisits(true, worker);
            UserReviewWorker.scheduleReviewReminder(true, worker);
            SyncJournalWorker.syncJournal(false, true, worker);
            SyncDocumentWorker.syncDocuments(worker);
            SyncUserReviewWorker.syncUserReviews(worker);
            ExpenseWorker.fetchExpenses(worker);
            // The location flags are set only while the trip is active. Each flag is true when
            // that permission or mode is neither granted nor declined, and onResult then does a
            // location lookup.
            if(!TimeUtils.isInactive(true, TripDatabase.getInstance(context))) {
               GeofenceCheck geofenceCheck = new GeofenceCheck();
               config.needsFineLocation = !geofenceCheck.isGranted(context) && !geofenceCheck.isDeclined(context);
               ModeLocationCheck highAccuracyCheck = new ModeLocationCheck(1);
               config.needsHighAccuracy = !highAccuracyCheck.isGranted(context) && !highAccuracyCheck.isDeclined(context);
               ModeLocationCheck coarseCheck = new ModeLocationCheck(0);
               config.needsCoarseLocation = !coarseCheck.isGranted(context) && !coarseCheck.isDeclined(context);
            }
         }
         BaseWorker.waitMinimumDuration(startTime);
         return config;
      }
      case 8: {
         // Kind 8 does the same work as kind 7 for a one-off TravelWorker, driven by flags in its
         // input data. An isRunning check follows each step, so a stopped worker returns early
         // with a config whose flags are still at their defaults.
         LocationRequestConfig config = new LocationRequestConfig();
         TravelWorker worker = (TravelWorker)target;
         WorkData inputData = worker.params.inputData;
         long startTime = System.currentTimeMillis();
         Context context = worker.context;
         Processor2 workResult = TripWorkHelper.computeWorkResult(inputData.getBoolean("FORCE_DL", false), inputData.getBoolean("ON_ADD_ITEM", false),
               inputData.getBoolean("download_trip_list", false), worker, context);
         // The result code is reported, then a two second pause runs before the next step.
         // Interruption of the sleep is ignored.
         if(worker.isRunning()) {
            worker.reportCode(workResult.getCode());
            try {
               Thread.sleep(TimeUnit.SECONDS.toMillis(2L));
            } catch (Exception ignored) {
            }
            if(worker.isRunning()) {
               // A retry result is stored as the config status, and every later step is skipped.
               // onResult passes that status on without a location lookup.
               if(workResult.equals(new RetryResult())) {
                  config.status = workResult;
               } else {
                  FlightAlarmWorker.scheduleCheckIn(true, worker);
                  ScheduledNotificationWorker.scheduleNotifications(true, worker);
                  EventVisitWorker.runEventVisits(true, worker);
                  UserReviewWorker.scheduleReviewReminder(true, worker);
                  if(worker.isRunning()) {
                     // syncExpense runs all four syncs. Without it, syncDocument runs only the
                     // document sync, and with neither flag none run.
                     if(inputData.getBoolean("syncExpense", false)) {
                        SyncJournalWorker.syncJournal(false, true, worker);
                        SyncDocumentWorker.syncDocuments(worker);
                        SyncUserReviewWorker.syncUserReviews(worker);
                        ExpenseWorker.fetchExpenses(worker);
                     } else if(inputData.getBoolean("syncDocument", false)) {
                        SyncDocumentWorker.syncDocuments(worker);
                     }
                     if(worker.isRunning()) {
                        // Builds the download worker's input. FORCE_DL is passed on under KEY_AI4,
                        // and the caller's KEY_AI3 and isPeriodWorker flags are forwarded, with
                        // auto_verify always true.
                        LinkedHashMap map = new LinkedHashMap<>();
                        map.put("KEY_AI4", inputData.getBoolean("FORCE_DL", false));
                        map.put("KEY_AI3", inputData.getBoolean("KEY_AI3", false));
                        map.put("KEY_AI5", 232);
                        map.put("auto_verify", Boolean.TRUE);
                        map.put("is_periodic", inputData.getBoolean("isPeriodWorker", false));
                        WorkData downloadData = new WorkData(map);
                        TimeUtils.prepareData(downloadData);
                        Processor2 downloadResult = DownloadWorker.handleInput(downloadData, worker);
                        if(worker.isRunning()) {
                           worker.reportCode(downloadResult.code);
                           try {
                              Thread.sleep(TimeUnit.SECONDS.toMillis(2L));
                           } catch (Exception ignored) {
                           }
                           if(worker.isRunning()) {
                              if(!TimeUtils.isInactive(true, TripDatabase.getInstance(context))) {
                                 GeofenceCheck geofenceCheck = new GeofenceCheck();
                                 config.needsFineLocation = !geofenceCheck.isGranted(context) && !geofenceCheck.isDeclined(context);
                                 ModeLocationCheck highAccuracyCheck = new ModeLocationCheck(1);
                                 config.needsHighAccuracy = !highAccuracyCheck.isGranted(context) && !highAccuracyCheck.isDeclined(context);
                                 ModeLocationCheck coarseCheck = new ModeLocationCheck(0);
                                 config.needsCoarseLocation = !coarseCheck.isGranted(context) && !coarseCheck.isDeclined(context);
                              }
                              // Reached only on the full path. Any early stop returns the config
                              // without the minimum wait.
                              BaseWorker.waitMinimumDuration(startTime);
                           }
                        }
                     }
                  }
               }
            }
         }
         return config;
      }
      case 9: {
         TripDatabase database = TripDatabase.getInstance((Context)payload);
         Boolean hasPendingReview;
         // An inactive trip means no pending review.
         if(TimeUtils.isInactive(true, database)) {
            hasPendingReview = Boolean.FALSE;
         } else {
            GroupInfo group = GroupQueries.loadCurrent(database);
            // A review is only looked for when the current group allows activity reviews and now
            // lies between the trip's start and end dates.
            if(group != null && group.canReviewActivities) {
               LocalDateTime[] times = TimeUtils.getTripDates(database);
               boolean found;
               if(times != null && TimeUtils.isBetween(TimeUtils.now(), times[0], times[1])) {
                  try {
                     // looks for a reviewable visited place that has no review text yet
                     Cursor cursor = database.rawQuery(" select ZPOI.Z_PK  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left join ztrip on ztrip.zidshare=zvoyage.zmaintrip  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  left join zpoi on zpoi.zidshare=zvisit.zpoiidshare and zpoi.zidmtrip=zvisit.zpoi  and zpoi.ZIDLOCAL=zvisit.ZPOIIDLOCAL "
                           + PoiHelper.userReviewJoinClause(database.context)
                           + " where  ZTI_TRIPROLE_RELATION.zismain=1  and ZPOI.zreviewable=1 and ifnull(ZUSERREVIEW.ztext,'')==''  and ZUSERREVIEW.zidshare=0 limit 1 ",
                           null);
                     if(cursor != null) {
                        try {
                           // A match needs a row whose first column, Z_PK, is positive. An empty
                           // result, or a left join that found no POI, counts as not found.
                           if(cursor.moveToFirst() && cursor.getInt(0) > 0) {
                              found = true;
                           } else {
                              found = false;
                           }
                        } catch (Throwable error) {
                           try {
                              cursor.close();
                           } catch (Throwable suppressed) {
                              error.addSuppressed(suppressed);
                           }
                           throw error;
                        }
                     } else {
                        found = false;
                     }
                     if(cursor != null) {
                        cursor.close();
                     }
                  } catch (Exception e) {
                     found = false;
                  }
               } else {
                  found = false;
               }
               hasPendingReview = found;
            } else {
               hasPendingReview = Boolean.FALSE;
            }
         }
         return hasPendingReview;
      }
      case 10: {
         Fragment fragment = (app.dratavan.GoogleMapBrowserFragment)target;
         Cursor cursor = (Cursor)payload;
         // Returns null when the fragment is already gone, and onResult of kind 10 ignores a null
         // route.
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            ArrayList markers = new ArrayList<>();
            PolylineOptions options = new PolylineOptions();
            options.color(Color.argb(100, 255, 0, 0));
            options.width(5.0F);
            options.visible(true);
            Context context = fragment.getContext();
            TripDatabase.resetCursor(cursor);
            while(cursor != null && cursor.moveToNext() && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
               double latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
               double longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
               // Unlike kind 23, there is no bounds filter, and accommodation rows are left out of
               // the line as well as the markers.
               if(!TripHelpers.isValidCoordinate(latitude, longitude)
                     || com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", cursor) == 1) {
                  continue;
               }
               // Numbering still counts skipped rows. With rows 0 and 1 skipped, the first marker
               // shows 3.
               int position = cursor.getPosition() + 1;
               int id = com.bumptech.glide.d_2.getInt("_id", cursor);
               String name = com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor);
               int subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
               LatLng latLng = new LatLng(latitude, longitude);
               options.add(latLng);
               markers.add(new MarkerOptions().position(latLng)
                     .icon(BitmapDescriptorFactory.fromBitmap(GeoUtils.drawTextOnBitmap(MapViewUtils.createItineraryMarkerBitmap(context),
                     com.google.android.gms.internal.firebase_auth_api.a_2.k(position, ""),
                     (int)AppUtils.dpToPx(20, fragment.getResources().getDisplayMetrics()))))
                     .snippet(id + "," + com.bumptech.glide.d_2.getRating(cursor) + "," + subjectId + ","
                     + AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor)) + ","
                     + com.bumptech.glide.d_2.getString("ZSYMBOL", cursor)).title(name).anchor(0.5F, 1.0F)
                     .infoWindowAnchor(0.5F, 1.0F));
            }
            // The route is built even when it has one point or none. onResult only draws the line
            // when it has at least two points.
            result = new PolylineRoute(markers, options);
         }
         return result;
      }
      case 11: {
         MapsforgeBrowserFragment fragment = (MapsforgeBrowserFragment)target;
         // The map draws the current trip's visits and their path from the cursor.
         Trip trip = Trip.getCurrentOrLoad(true, TripDatabase.getInstance(fragment.getContext()));
         ((MarkerLayer)fragment.map).loadAccommodations(trip.tripType, trip.shareId, (Cursor)payload);
         // Returns null. onResult of kind 11 only redraws the layer that loadAccommodations
         // filled.
         return null;
      }
      case 12: {
         Cursor cursor = (Cursor)payload;
         ArrayList coordinates = new ArrayList<>();
         ArrayList annotations = new ArrayList<>(200);
         MapBrowserFragment2 fragment = (MapBrowserFragment2)target;
         for(SKAnnotation annotation : ((SKMapSurfaceViewIMap)fragment.map).getAllAnnotations()) {
            if(GuideUtilsKt.isFragmentUnavailable(fragment)) {
               // Returns null while result is still unset, so a fragment lost during the scan
               // yields no route.
               return result;
            }
            if(annotation instanceof SelectableAnnotation) {
               SelectableAnnotation selectable = (SelectableAnnotation)annotation;
               if(!selectable.inRoute) {
                  continue;
               }
               selectable.stale = true;
               annotations.add(selectable);
            }
         }
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            CityBounds mapDef = ((SKMapSurfaceViewIMap)fragment.map).getMapDef();
            TripDatabase.resetCursor(cursor);
            while(cursor != null && cursor.moveToNext() && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
               double latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
               double longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
               // The same pass as kind 26, but markers are drawn in the fragment's
               // unselectedColor.
               if(TripHelpers.isValidCoordinate(latitude, longitude)) {
                  if(mapDef == null || mapDef.contains(latitude, longitude)) {
                     coordinates.add(new SKCoordinate(latitude, longitude));
                  }
                  if(com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", cursor) == 1) {
                     continue;
                  }
                  int position = cursor.getPosition() + 1;
                  int id = com.bumptech.glide.d_2.getInt("_id", cursor);
                  int color = fragment.unselectedColor;
                  String label = "" + position;
                  fragment.getContext();
                  HashMap fonts = FontCache.cache;
                  SelectableAnnotation annotation = AppUtils.buildStyledMarker(id, latitude, longitude, color, label, false, Typeface.DEFAULT, fragment.getContext());
                  annotation.inRoute = true;
                  annotation.routeIndex = position;
                  annotations.remove(annotation);
                  annotations.add(annotation);
               }
            }
            result = new RouteSegments(annotations, coordinates);
         }
         return result;
      }
      case 13:
         // Loads the current trip and hands it to the TripLoadListener in onResult.
         return Trip.getCurrentOrLoad(false, TripDatabase.getInstance((Context)payload));
      case 14:
         return ArticleDescription.findDescription(((ArticleListItem)payload).id, ((MorePanelHelpFragment)target).getDateHelper());
      case 15: {
         GeneralInfoFragment fragment = (GeneralInfoFragment)target;
         TripDatabase database = TripDatabase.getInstance(fragment.getContext());
         ArticleItem item = (ArticleItem)payload;
         // Loads the article's children, and hidden ones are then removed from the list.
         ArrayList children = ArticleQueries.loadChildren("" + item.id, database);
         NotificationListLoader.removeHidden(children, database);
         LoadResult loadResult;
         // resultType 1 means no children, so the item's own description is shown. Type 2 means
         // exactly one child, so that child's description is shown. Type 3 means several children,
         // and onResult opens a list screen.
         if(AppUtils.isEmptyList(children)) {
            ArticleDescription description = ArticleDescription.findDescription(item.id, database);
            if(description != null) {
               content = description.textHtml;
            }
            if(description != null) {
               // With no description the item keeps its title. onResult falls back to it.
               item.title = description.subject;
            }
            loadResult = new LoadResult();
            loadResult.resultType = 1;
            loadResult.note = content;
         } else if(children.size() == 1) {
            ArticleItem child = (ArticleItem)children.get(0);
            ArticleDescription description = ArticleDescription.findDescription(child.id, fragment.getDateHelper());
            if(description != null) {
               content = description.textHtml;
            }
            if(description != null) {
               child.title = description.subject;
            }
            loadResult = new LoadResult();
            loadResult.resultType = 2;
            loadResult.note = content;
            loadResult.item = child;
         } else {
            loadResult = new LoadResult();
            loadResult.resultType = 3;
         }
         return loadResult;
      }
      case 16: {
         Fragment fragment = (PictureFullScreenFragment)target;
         Context context = fragment.getContext();
         BaseBundle arguments = fragment.getArguments();
         // Reads segmentId and segmentType from the fragment's arguments, so the fragment must
         // have been given arguments.
         ApiResponse response = TravelRequests.getVccSegment(context, TimeUtils.getTripId(TripDatabase.getInstance(context)), arguments.getInt("segmentId"),
               arguments.getString("segmentType"));
         // Only a successful response is parsed as a JSON body. Anything else returns null, and
         // onResult then just dismisses the waiting dialog.
         return ApiResponse.isSuccessful(response) ? new org.json.c_2((String)response.body) : result;
      }
      case 17: {
         TripSummary itinerary = (TripSummary)payload;
         ItineraryLoadActivity activity = (ItineraryLoadActivity)target;
         TripDatabase database = activity.getDb();
         try {
            int shareId = itinerary.tripId;
            String shareCode = itinerary.identifier;
            // The trip found by share id is overwritten with the itinerary's values and marked as
            // the main, active trip.
            Trip trip = Trip.loadByShareId(shareId, database);
            trip.tripType = 1;
            trip.syncState = 1;
            trip.name = itinerary.name;
            trip.startDate = itinerary.startDate;
            trip.endDate = itinerary.endDate;
            trip.isMain = true;
            trip.isActive = true;
            trip.shareId = itinerary.tripId;
            if(shareCode != null && shareCode.length() > 0) {
               // The web page is set only for a non-empty share code. Code abc gives BASE_URL
               // followed by /trip/abc.
               trip.webPage = AppUrls.BASE_URL + "/trip/" + shareCode;
            }
            try {
               // Removes the trips of the selected guide, then every visit left without a trip.
               // Errors here are ignored, and loading continues.
               database.delete("ztrip", " zguide = (  select zidmtrip  from zguide  where  zisselected=1  limit 1  )",
                     null);
               database.delete("zvisit",
                     " zvisit.z_pk in (   select zvisit.z_pk  from zvisit  left join ztrip on ztrip.z_pk=zvisit.ztrip  where ztrip.z_pk is null )",
                     null);
            } catch (Throwable ignored) {
            }
            // Clears the cached main trip so later reads load it again from the database.
            Trip.cachedMain = null;
            // Each step checks isFinishing, so leaving the screen stops the import where it is.
            if(!activity.isFinishing()) {
               Trip.save(trip, false, true, database);
               int size = itinerary.visits.length();
               // The primary key is read after saving, because each visit is linked to the saved
               // trip row by that key.
               int tripPk = Trip.getPkByShareId(trip.shareId, database);
               if(!activity.isFinishing()) {
                  database.beginTransaction();
                  try {
                  for(int i = 0; i < size && !activity.isFinishing(); i++) {
                     org.json.c_2 visit = (org.json.c_2)org.json.c_2.from(itinerary.visits.optJSONObject(i));
                     // Missing ids default to -1, and a missing day_number defaults to 1. The
                     // local POI id is looked up from user_poi_id.
                     VisitDao.insertVisit(AppUtils.optIntOr(-1, "poi_id", visit), AppUtils.optIntOr(-1, "user_poi_id", visit),
                           Poi.findLocalIdByShareId(AppUtils.optIntOr(-1, "user_poi_id", visit), database), AppUtils.optIntOr(1, "day_number", visit),
                           visit.optInt("period_type_id"), visit.optInt("order_in_period"), tripPk, database);
                  }
                  BaseDao dao = database;
                  // the transaction is only committed when the screen is still open
                  if(!activity.isFinishing()) {
                     dao.setTransactionSuccessful();
                  }
                  } finally {
                     // Without setTransactionSuccessful, endTransaction rolls back every visit
                     // inserted in this pass, so a closed screen leaves no half-imported visits.
                     database.endTransaction();
                  }
               }
            }
            // index becomes 1 only if nothing threw above. The result is true on success, and
            // false after any Exception.
            index = 1;
         } catch (Exception ignored) {
         }
         return index != 0;
      }
      case 18: {
         BaseBundle bundle = (Bundle)payload;
         // Builds the airport guide code from the IATA code. JFK gives jfk_airport, and a missing
         // code gives _airport.
         String guideCode = AppUtils.nonNullOr(bundle.getString("iata"), "").toLowerCase() + "_airport";
         Context context = ((ContextViewModel)target).context;
         TripDatabase database = TripDatabase.getInstance(context);
         CityBounds bounds;
         try {
            CityBounds found = null;
            Cursor cursor = CityBounds.queryByGuide(guideCode, database);
            try {
               // Only the first matching row is used. No row or a query error leaves bounds null.
               if(cursor != null && cursor.moveToFirst()) {
                  found = CityBounds.fromCursor(cursor);
               }
            } catch (Throwable error) {
               try {
                  cursor.close();
               } catch (Throwable suppressed) {
                  error.addSuppressed(suppressed);
               }
               throw error;
            }
            if(cursor != null) {
               cursor.close();
            }
            bounds = found;
         } catch (Exception e) {
            bounds = null;
         }
         TripDatabase gateDatabase = TripDatabase.getInstance(context);
         String gate = bundle.getString("gate");
         // A gate is looked up only when the bundle has a non-blank gate. Both parts of the
         // ContentHolder may be null.
         if(!AppUtils.isBlank(gate)) {
            gatePoint = GatePoint.findGate(gate, bundle.getString("iata"), bundle.getString("terminal"),
                  bundle.getBoolean("is_arrival"), gateDatabase);
         }
         return new ContentHolder(bounds, gatePoint);
      }
      case 19:
         UserPrefs.clearUserData((Context)payload);
         // Always returns true. onResult then unsubscribes from messaging and reports the logout.
         return Boolean.TRUE;
      case 20: {
         Context context = (Context)payload;
         // Stores the Locale's language code and returns the locale that is now saved. onResult
         // applies it if it is not null.
         UserPrefs.getInstance(context).setLanguage(context, ((Locale)target).getLanguage());
         return UserPrefs.getLocale(context);
      }
      case 21: {
         Boolean hasNearby;
         try {
            Location location = (Location)payload;
            // try-with-resources closes the cursor. The result is true when at least one nearby
            // row exists.
            try(Cursor cursor = data.AppUtils.queryNearby(3, -1, -1, -1, new app.geo.GeoPoint(location),
                  TripDatabase.getInstance(((GuideActivityFragment)target).getContext()))) {
               hasNearby = cursor != null && cursor.getCount() > 0;
            }
         } catch (Exception e) {
            hasNearby = Boolean.FALSE;
         }
         return hasNearby;
      }
      case 22: {
         RowKey row = (RowKey)payload;
         // visible is the inverse of the current checked state, so each call toggles the category.
         boolean visible = !row.checked;
         CategoryQueries.setCategorySelected(row.id, ((CategoryCallback)target).RCINSTANCE.getSettings(), visible);
         return null;
      }
      case 23:
         return this.buildPolylineMarkers();
      case 24: {
         GoogleMapBrowserFragment fragment = (GoogleMapBrowserFragment)target;
         ArrayList items = (ArrayList)payload;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            ArrayList markers = new ArrayList<>();
            PolylineOptions options = new PolylineOptions();
            options.color(Color.argb(100, 255, 0, 0));
            options.width(5.0F);
            options.visible(true);
            Context context = fragment.getContext();
            int size = items.size();
            // Stops at the first check that finds the fragment unavailable, and the markers built
            // so far are still returned.
            while(index < size) {
               Object element = items.get(index);
               index++;
               CursorItem item = (CursorItem)element;
               if(GuideUtilsKt.isFragmentUnavailable(fragment)) {
                  break;
               }
               int iconId = item.subjectId;
               // one descriptor per icon, reused between markers
               BitmapDescriptor descriptor;
               // The descriptor cache is keyed by subjectId only. The first item of a subject sets
               // its color and symbol for every later marker of that subject.
               if(fragment.markerCache.indexOfKey(iconId) < 0) {
                  descriptor = BitmapDescriptorFactory.fromBitmap(PoiMapFragment.bitmapFromDrawable(MapViewUtils.createSmallMarkerBitmap(item.mainColor, item.symbol, null,
                        context)));
                  fragment.markerCache.put(iconId, descriptor);
               } else {
                  descriptor = (BitmapDescriptor)fragment.markerCache.get(iconId);
               }
               markers.add(MarkerMapUtils.markerFromPoi(item, descriptor));
            }
            return markers;
         }
         return result;
      }
      case 25:
         return this.buildRouteAnnotations();
      case 26:
         return this.buildCoordinateAnnotations();
      case 27:
         return ArticleDescription.findDescription(((ArticleListItem)payload).id, ((TransportListFragment)target).getSettings());
      case 28: {
         RefreshViewModel viewModel = (RefreshViewModel)target;
         Context context = viewModel.application;
         // Converts the payload through the view model's owner using the application context.
         // onResult publishes whatever it returns.
         return viewModel.owner.convert(context, payload);
      }
      default: {
         Context applicationContext = ((Activity)payload).getApplicationContext();
         // A mailto URI with the SENDTO action limits the choice to email apps.
         Uri uri = Uri.fromParts("mailto", "support@company.example", null);
         Intent intent = new Intent("android.intent.action.SENDTO", uri);
         String appName = applicationContext.getString(R.string.Guide);
         AppConfig.getInstance(applicationContext);
         // The subject is the app name followed by the configured version, read after
         // AppConfig.getInstance has been called.
         intent.putExtra("android.intent.extra.SUBJECT", appName + " " + AppConfig.version);
         // The body starts with a run of blank lines for the user's own text, then the localized
         // error label, the error text from target, and device details.
         intent.putExtra("android.intent.extra.TEXT",
               "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n" + MiscUtils.toBuilder(SqlBuilder.appendTwo(new StringBuilder()
               .append(applicationContext.getString(R.string.Error)).append(": \n\n "), (String)target, "\n\n"))
               .append(NavigationHelper.deviceInfo(applicationContext)).toString());
         return intent;
      }
      }
   }

   /**
    * Applies execute's value for the same kind. Most branches first check that the fragment,
    * activity or worker is still usable and do nothing if it is not.
    */
   @Override
   public final void onResult(Object value) {
      int kind = this.kind;
      // Stands in for the id when a type 2 result in kind 15 has no child item.
      int noId = -1;
      String content = null;
      int index = 0;
      Object payload = this.payload;
      Object target = this.target;
      switch(kind) {
      case 0: {
         Boolean around = (Boolean)value;
         CityBounds bounds = (CityBounds)payload;
         PoiFragment fragment = (BaseMapFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            // When around is true, the camera frames a box around the bounds' centre. Otherwise,
            // or when around is null, it frames the bounds themselves.
            CameraUtils.moveCamera(false, AppUtils.isTrue(around),
                  AppUtils.isTrue(around) ? GeoUtils.toBoundingBox(bounds.getCenter(), 321.868).getBounds() : bounds.getBounds(), -1.0F,
                  (MapLibreIMap)fragment.map);
         }
         return;
      }
      case 1: {
         SubjectFilterFragment fragment = (SubjectFilterFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            fragment.refresh();
            // Tells the activity's shared map state to reload after the filter changed.
            MapStateHolder.obtain(fragment.getActivity()).setSourceItem(new ResultHolder(2));
         }
         return;
      }
      case 2: {
         Boolean visible = (Boolean)value;
         // Only ever shows the view. A false or null value leaves it as it is.
         if(visible != null && !GuideUtilsKt.isFragmentUnavailable((FlightInfoFragment)target) && visible) {
            ((View)payload).setVisibility(0);
         }
         return;
      }
      case 3: {
         PhotoRequest request = (PhotoRequest)target;
         // Stores the result and the payload on the request, and marks it loaded with no result
         // still pending.
         request.liveData.i(value);
         request.loaded = true;
         request.payload = payload;
         request.resultPending = false;
         return;
      }
      case 4: {
         GuideDataFragment fragment = (GuideDataFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            GuideDataFragment.refresh(fragment);
         }
         return;
      }
      case 5: {
         ApiResponse response = (ApiResponse)value;
         ImageViewHolder holder = (ImageViewHolder)target;
         ResultCallback imageLoader = holder.imageLoader;
         MultiHandler reloadCallback = holder.reloadCallback;
         // ignore answers for a view that was recycled meanwhile
         if(((ImageViewWithCallBack)((GenericCallbackAdapter)imageLoader.target).view).getTag().equals((String)payload)) {
            // On success the reload callback is attached, and the image is loaded from the
            // returned URL into the images folder under the holder's file name. On failure the
            // callback is released.
            if(ApiResponse.isSuccessful(response)) {
               ((GenericCallbackAdapter)imageLoader.target).attach(reloadCallback);
               String fileName = holder.imageFileName;
               String url = (String)response.body;
               ImageViewWithCallBack imageView = (ImageViewWithCallBack)((GenericCallbackAdapter)imageLoader.target).view;
               if(imageView != null) {
                  ImageLoader.loadImage(fileName, url, StoragePaths.getInstance(imageView.getContext()).imagesDir, com.bumptech.glide.Priority.NORMAL, imageView);
               }
            } else {
               reloadCallback.release();
            }
         }
         return;
      }
      case 6: {
         DeepLinkOpener opener = (DeepLinkOpener)value;
         LifecycleOwner owner = (LifecycleOwner)payload;
         // If the host is finishing, the attachment is not opened and the waiting dialog from
         // onStart is not dismissed here.
         if(!GuideUtilsKt.isHostFinishing(owner)) {
            WaitingDialogFragment.dismissIfShown(owner);
            TravelUtils.openAttachment((TravelDocument)target, opener, owner);
         }
         return;
      }
      case 7: {
         LocationRequestConfig config = (LocationRequestConfig)value;
         androidx.concurrent.futures.k_2 completer = (androidx.concurrent.futures.k_2)payload;
         PeriodicTripSyncWorker worker = (PeriodicTripSyncWorker)target;
         if(worker.isRunning() && config != null) {
            Context context = worker.context;
            // When none of the three location flags is set, no location lookup is made and the
            // status from getStatusOrDefault is used at once. A disabled config also cancels the
            // periodic work by its tag. Otherwise the last known location is fetched, and
            // LocationResultCallback finishes the work.
            if(!config.needsFineLocation && !config.needsHighAccuracy && !config.needsCoarseLocation) {
               completer.b(config.getStatusOrDefault());
               if(!config.enabled) {
                  BaseWorker.cancelWorkByTag(1268940, context, PeriodicTripSyncWorker.class);
               }
            } else {
               LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                     .addOnCompleteListener(new LocationResultCallback(worker, completer, config, 0));
            }
         } else {
            // A stopped worker or a null config ends with a failure result.
            completer.b(Processor2.failure());
         }
         return;
      }
      case 8: {
         LocationRequestConfig config = (LocationRequestConfig)value;
         androidx.concurrent.futures.k_2 completer = (androidx.concurrent.futures.k_2)payload;
         TravelWorker worker = (TravelWorker)target;
         if(worker.isRunning() && config != null) {
            // A retry status is passed on before any location lookup, so a retry never waits for a
            // location.
            if(config.getStatusOrDefault().equals(new RetryResult())) {
               completer.b(config.getStatusOrDefault());
            } else {
               Context context = worker.context;
               if(!config.needsFineLocation && !config.needsHighAccuracy && !config.needsCoarseLocation) {
                  completer.b(config.getStatusOrDefault());
               } else {
                  LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                        .addOnCompleteListener(new LocationResultCallback(worker, completer, config, 2));
               }
            }
         } else {
            completer.b(Processor2.failure());
         }
         return;
      }
      case 9: {
         Context context = (Context)payload;
         // Posts a review notification only when execute found a pending review. Its tap action
         // and its "Rate it" button use the same pending intent.
         if(AppUtils.orFalse((Boolean)value)) {
            int requestCode = UserReviewBroadcastReceiver.DEFAULT_ID;
            String title = context.getString(R.string.app_icon_name);
            String message = context.getString(R.string.We_want_to_hear_about_your_day___Please_rate_and_review_today_s_activities__);
            Intent intent = new Intent(context, UserReviewActivity.class);
            intent.putExtra("KEY_MODE", 11256);
            intent.putExtra("BCD_N_1", 124);
            intent.putExtra("NOTIFICATION_ID", 124);
            intent.putExtra("title_key", title);
            PendingIntent pendingIntent = AppUtils.buildPendingIntentWithStack(0, context, intent);
            NotificationManager manager = AppUtils.createNotificationChannel(context.getString(R.string.Event), "ALERT_CHANNEL_1",
                  false, context);
            NotificationBuilder builder = AppUtils.buildNotification(title, message, message, "ALERT_CHANNEL_1", pendingIntent, context);
            builder.addAction(R.drawable.rating_notification, context.getString(R.string.Rate_it__), pendingIntent);
            manager.notify(124, builder.build());
         }
         // The review worker is enqueued whether or not a notification was shown. It gets the
         // VOYAGE_ID from the intent (-1 when absent) and replaces any existing work.
         int voyageId = ((Intent)target).getIntExtra("VOYAGE_ID", -1);
         DataBuilder dataBuilder = new DataBuilder(0);
         Integer voyage = voyageId;
         dataBuilder.values.put("VOYAGE_ID", voyage);
         BaseWorker.enqueueWork(2003, true, "", UserReviewWorker.class, dataBuilder.toBuilder(), androidx.work.ExistingWorkPolicy.REPLACE, context);
         return;
      }
      case 10: {
         PolylineRoute route = (PolylineRoute)value;
         app.dratavan.GoogleMapBrowserFragment fragment = (app.dratavan.GoogleMapBrowserFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment) && route != null) {
            PolylineOptions polylineOptions = route.polyline;
            if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
               ArrayList markers = route.markers;
               if(fragment.map != null) {
                  // Old markers are removed from the map before the new ones are added, so a
                  // redraw never doubles them.
                  ArrayList oldMarkers = fragment.markers;
                  if(oldMarkers != null) {
                     int size = oldMarkers.size();
                     int i = 0;
                     while(i < size) {
                        Object element = oldMarkers.get(i);
                        i++;
                        ((Marker)element).remove();
                     }
                     fragment.markers.clear();
                  }
                  fragment.markers = MarkerMapUtils.addZIndexedMarkers(markers, fragment.firstLoad, 200, (GoogleMtripMap)fragment.map);
                  // firstLoad is used once and then reset, so only the first draw moves the
                  // camera.
                  fragment.firstLoad = false;
                  Polyline polyline = fragment.polyline;
                  if(polyline != null) {
                     polyline.remove();
                  }
                  // A line needs at least two points. With one or none, no polyline is added and
                  // markerOptions keeps its previous value.
                  if(polylineOptions.getPoints().size() > 1) {
                     fragment.markerOptions = markers;
                     fragment.polyline = ((GoogleMtripMap)fragment.map).googleMap.addPolyline(polylineOptions);
                  }
               }
            }
         }
         return;
      }
      case 11: {
         MapsforgeBrowserFragment fragment = (MapsforgeBrowserFragment)target;
         if(fragment.map != null && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
            // On the first load, the map zooms to its bounds unless a camera position is already
            // set, and then refreshes the layer. Later loads only invalidate the overlay.
            if(fragment.firstLoad) {
               fragment.firstLoad = false;
               if(!((MarkerLayer)fragment.map).hasCameraPosition()) {
                  CityBounds mapDef = ((MarkerLayer)fragment.map).getMapDef();
                  if(mapDef != null) {
                     MapControls map = fragment.map;
                     if(map != null) {
                        ((GuideMapView)map).zoomToBounds(mapDef);
                     }
                  }
               }
               ((MarkerLayer)fragment.map).refresh();
            } else {
               ((MarkerLayer)fragment.map).getOverlayController().invalidate();
            }
         }
         return;
      }
      case 12: {
         RouteSegments segments = (RouteSegments)value;
         PoiFragment fragment = (MapBrowserFragment2)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            MapControls map = fragment.map;
            // The segments are queued on the map rather than applied here. A null result from
            // execute queues nothing.
            if(map != null && segments != null) {
               ((SKMapSurfaceViewIMap)map).queueEvent(new b1_2(this, segments, 28));
            }
         }
         return;
      }
      case 13: {
         Trip trip = (Trip)value;
         ((TripLoadListener)target).onTripLoaded(trip);
         return;
      }
      case 14: {
         ArticleDescription description = (ArticleDescription)value;
         ArticleListItem item = (ArticleListItem)payload;
         Fragment fragment = (MorePanelHelpFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            if(description != null) {
               content = description.textHtml;
            }
            String title;
            // The title falls back to the list item's title when there is no description or it has
            // no subject. The same fallback is repeated for the dialog title.
            if(description == null || (title = description.subject) == null) {
               title = item.title;
            }
            int id = item.id;
            Analytics.logItemView(fragment.getContext(), id, title);
            String dialogTitle;
            if(description == null || (dialogTitle = description.subject) == null) {
               dialogTitle = item.title;
            }
            // The HTML is shown with a file URL of the graphics folder as the base path.
            WebDialogFragment.showWithData(dialogTitle, content, "file://" + StoragePaths.getInstance(fragment.getContext()).graphicsDir(), true,
                  fragment.getChildFragmentManager());
         }
         return;
      }
      case 15: {
         LoadResult loadResult = (LoadResult)value;
         ArticleItem item = (ArticleItem)payload;
         GeneralInfoFragment fragment = (GeneralInfoFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment) && loadResult != null) {
            int type = loadResult.resultType;
            // Type 1 shows the item's own text and type 2 the single child's. Anything else opens
            // the article tree screen for this item's id. A null note is shown as an empty string.
            if(type == 1) {
               String title = item.title;
               int id = item.id;
               Analytics.logViewItemList(fragment.getContext(), id, title);
               WebDialogFragment.showWithData(item.title, AppUtils.nonNullOr(loadResult.note, ""), "file://" + StoragePaths.getInstance(fragment.getContext()).graphicsDir(), true,
                     fragment.getHostFragmentManager());
            } else if(type == 2) {
               String title = loadResult.getDescription();
               ArticleItem child = loadResult.item;
               // A type 2 result without a child item logs -1 as its id.
               int id = child != null ? child.id : noId;
               Analytics.logViewItemList(fragment.getContext(), id, title);
               WebDialogFragment.showWithData(loadResult.getDescription(), AppUtils.nonNullOr(loadResult.note, ""), "file://" + StoragePaths.getInstance(fragment.getContext()).graphicsDir(), true,
                     fragment.getHostFragmentManager());
            } else {
               String title = item.title;
               int id = item.id;
               Analytics.logViewItemList(fragment.getContext(), id, title);
               String activityTitle = item.title;
               StringBuilder builder = new StringBuilder();
               String parentId = SqlBuilder.appendNumber(item.id, "", builder);
               FragmentActivity activity = fragment.getActivity();
               int requestCode = GuideTreeArticleListActivity.defaultCode4;
               Intent intent = new Intent(activity, GuideTreeArticleListActivity.class);
               intent.putExtra("title_key", activityTitle);
               intent.putExtra("facebook-session", parentId);
               NavigationHelper.launchIntent(activity, intent, false);
            }
         }
         return;
      }
      case 16: {
         org.json.c_2 json = (org.json.c_2)value;
         PictureFullScreenFragment fragment = (PictureFullScreenFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            WaitingDialogFragment.dismissIfShown(fragment.getActivity());
            if(json != null) {
            // The payload picks the side. "front_image", matched ignoring case, loads the front
            // image, and anything else loads the back.
            com.bumptech.glide.Glide.with(fragment).load("front_image".equalsIgnoreCase((String)payload) ? json.optString("front_image")
                  : json.optString("back_image")).into(fragment.imageView);
            }
         }
         return;
      }
      case 17: {
         Boolean success = (Boolean)value;
         ItineraryLoadActivity activity = (ItineraryLoadActivity)target;
         // A null result leaves the waiting dialog up and the trip list disabled, as set in
         // onStart.
         if(!GuideUtilsKt.isActivityUnavailable(activity) && success != null) {
            WaitingDialogFragment.dismissIfShown(activity);
            activity.tripListView.setEnabled(true);
            if(success) {
               BundleBuilder builder = new BundleBuilder(0);
               builder.put("item_category", "itinerary");
               builder.put("action", "load");
               Bundle bundle = builder.bundle;
               Analytics.logEvent(activity.getApplicationContext(), bundle);
               // Only a successful import logs the itinerary load event and opens the itinerary. A
               // failure just re-enables the list.
               NavigationHelper.openItinerary(activity, true);
            }
         }
         return;
      }
      case 18: {
         ContentHolder holder = (ContentHolder)value;
         ((ContextViewModel)target).setData(holder);
         return;
      }
      case 19: {
         int topicId = UserPreferences.getShareId((Context)payload);
         // Unsubscribes from the messaging topic named by the user's share id, so id 42 gives
         // topic "42". It then reports the logout to the listener without waiting for the
         // unsubscribe to finish.
         FirebaseMessaging.getInstance().unsubscribeFromTopic("" + topicId).addOnCompleteListener(new CallbackAdapter(2));
         ((LoginListener)target).onLogout();
         return;
      }
      case 20: {
         Locale locale = (Locale)value;
         if(locale != null) {
            try {
               // A failure to apply the locale is ignored, and the language saved in execute stays
               // stored.
               GuideUtilsKt.applyLocale(locale, ((Context)payload).getApplicationContext());
            } catch (Exception ignored) {
            }
         }
         return;
      }
      case 21: {
         Boolean hasNearby = (Boolean)value;
         GuideActivityFragment fragment = (GuideActivityFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            if(AppUtils.isTrue(hasNearby)) {
               Location location = (Location)payload;
               FragmentManager manager = fragment.getChildFragmentManager();
               // Any open nearby dialog with the same tag is dismissed first, so only one is shown
               // at a time.
               ActionDialogFragment.dismissByTag(manager, NearbyPoiDialog.class.getName());
               NearbyPoiDialog dialog = new NearbyPoiDialog();
               dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
               Bundle bundle = new Bundle();
               bundle.putParcelable("LOCATION_KEY", location);
               dialog.setArguments(bundle);
               dialog.show(manager, NearbyPoiDialog.class.getName());
            } else {
               TravelUtils.showToast(R.string.There_are_no_places_around_your_current_location__, fragment.getActivity(), 0);
            }
            // The button's waiting state stops whether or not places were found.
            fragment.nearByButton.stopWaiting();
         }
         return;
      }
      case 22: {
         Fragment fragment = ((CategoryCallback)target).RCINSTANCE;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            // Signals the activity's guide controller to reload after the category toggle.
            GuideController.of(fragment.getActivity()).setSourceItem(new Counter(1));
         }
         return;
      }
      case 23: {
         PolylineRoute route = (PolylineRoute)value;
         GoogleMapBrowserFragment fragment = (GoogleMapBrowserFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment) && route != null) {
            PolylineOptions polylineOptions = route.polyline;
            if(!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.map != null) {
               // Clears any selected marker before the markers and the line are replaced.
               fragment.clearSelectedMarker();
               fragment.selectedMarker2 = null;
               ArrayList oldMarkers = fragment.markerList;
               if(oldMarkers != null) {
                  int size = oldMarkers.size();
                  int i = 0;
                  while(i < size) {
                     Object element = oldMarkers.get(i);
                     i++;
                     ((Marker)element).remove();
                  }
                  fragment.markerList.clear();
               }
               fragment.markerList = MarkerMapUtils.addZIndexedMarkers(route.markers, false, 200, (GoogleMtripMap)fragment.map);
               Polyline polyline = fragment.routeLine;
               if(polyline != null) {
                  polyline.remove();
               }
               // A line needs at least two points. With fewer, the old line is removed and none
               // replaces it.
               if(polylineOptions.getPoints().size() > 1) {
                  fragment.routeLine = ((GoogleMtripMap)fragment.map).googleMap.addPolyline(polylineOptions);
               }
            }
         }
         return;
      }
      case 24: {
         ArrayList options = (ArrayList)value;
         GoogleMapBrowserFragment fragment = (GoogleMapBrowserFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment) && options != null && !GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.map != null) {
            ArrayList items = new ArrayList<>();
            int size = options.size();
            while(index < size) {
               Object element = options.get(index);
               index++;
               MarkerOptions markerOptions = (MarkerOptions)element;
               // Each MarkerOptions is wrapped as a MarkerInfo so the cluster manager can group
               // the markers.
               items.add(new MarkerInfo(markerOptions));
            }
            fragment.clusterManager.setItems(items);
         }
         return;
      }
      case 25: {
         ArrayList annotations = (ArrayList)value;
         SkMapBrowserFragment fragment = (SkMapBrowserFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            MapControls map = fragment.map;
            if(map != null) {
               ((SKMapSurfaceViewIMap)map).queueEvent(new QueuedRunnable(this, annotations, 12));
               // The data observer is created once per fragment and reused on later loads.
               if(fragment.activityObserver == null) {
                  fragment.activityObserver = new androidx.camera.core.impl.e_2(new SkMapDataObserver(fragment, 1), fragment.getActivity());
               }
            }
         }
         return;
      }
      case 26: {
         RouteSegments segments = (RouteSegments)value;
         SkMapBrowserFragment fragment = (SkMapBrowserFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            MapControls map = fragment.map;
            if(map != null) {
               ((SKMapSurfaceViewIMap)map).queueEvent(new QueuedRunnable(fragment, segments, 10));
               // Updates start after the segments are queued on the map.
               fragment.startUpdates();
            }
         }
         return;
      }
      case 27: {
         ArticleDescription description = (ArticleDescription)value;
         ArticleListItem item = (ArticleListItem)payload;
         Fragment fragment = (TransportListFragment)target;
         if(!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            String text;
            if(description == null) {
               text = null;
            } else {
               text = description.textHtml;
            }
            String title;
            if(description == null || (title = description.subject) == null) {
               title = item.title;
            }
            int id = item.id;
            Analytics.logItemView(fragment.getContext(), id, title);
            String dialogTitle;
            if(description == null || (dialogTitle = description.subject) == null) {
               dialogTitle = item.title;
            }
            if(text != null) {
               // With the auto_repl_bl argument set, line breaks become HTML breaks, so "a\nb"
               // shows as "a<br/>b". With no description, null content is passed to the dialog.
               if(GuideUtilsKt.getBooleanArgument(fragment.getArguments(), "auto_repl_bl")) {
                  content = text.replace("\n", "<br/>");
               } else {
                  content = text;
               }
            }
            WebDialogFragment.showWithData(dialogTitle, content, "file://" + StoragePaths.getInstance(fragment.getContext()).graphicsDir(), true,
                  fragment.getChildFragmentManager());
         }
         return;
      }
      case 28:
         ((RefreshViewModel)target).publish(value);
         return;
      default: {
         Intent intent = (Intent)value;
         Activity activity = (Activity)payload;
         // The email intent is started only while the activity is still there.
         if(!GuideUtilsKt.isActivityGone(activity) && intent != null) {
            activity.startActivity(intent);
         }
         return;
      }
      }
   }

   /**
    * Shows the waiting dialog before the work of kinds 6, 16 and 17. For kind 17 it also disables
    * the trip list until onResult enables it again. onResult dismisses the dialog only when the
    * host is still usable.
    */
   @Override
   public void onStart() {
      switch(this.kind) {
      case 6:
         WaitingDialogFragment.show(56500, (LifecycleOwner)this.payload);
         return;
      case 16:
         WaitingDialogFragment.show(56500, ((PictureFullScreenFragment)this.target).getActivity());
         return;
      case 17: {
         ItineraryLoadActivity activity = (ItineraryLoadActivity)this.target;
         activity.tripListView.setEnabled(false);
         WaitingDialogFragment.show(56500, activity);
         return;
      }
      default:
         return;
      }
   }
}
