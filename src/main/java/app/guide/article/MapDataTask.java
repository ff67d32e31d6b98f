package app.guide.article;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.velbevik.map.google.GoogleMtripMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnimationSettings;
import com.zentatec.ngx.map.SKAnnotation;

import java.io.InputStream;
import java.util.ArrayList;

import add.poi.AddPoiDialog;
import app.article.ArticleListItem;
import app.browse.list.BaseBrowserFragment;
import app.concurrent.AppExecutors;
import app.diff2.RowKey;
import app.guide.GuideController;
import app.guide.category.CategoryCallback;
import app.guide.store.GuideDataStore;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.map.ui.MapViewUtils;
import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.poi3.CategoryQueries;
import app.poi3.Poi;
import app.poi3.SelectableAnnotation;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.route.RouteSegments;
import app.settings.SettingsState;
import app.tag.Tag;
import app.tasks.SqlBuilder;
import app.tasks2.CategoryTask;
import app.travel.helpers.TripHelpers;
import app.trip.calendar.ItineraryViewModel;
import app.ui.BaseTask;
import app.util2.GeoUtils;
import app.visit2.Visit;
import articletree.ArticleTreeLoader;
import guide.GuideTreeArticleListFragment;
import routing.RouteHelper;
import tips.TipFilter;
import util.counter.Counter;
import viewmodel.BaseViewModel;

/**
 * A background job on a screen or model, chosen by kind: target is what the job works for, arg
 * its input.
 * Kind 9 loads a model: its process step runs off the main thread and the result is published
 * through the model on the main thread.
 * Kind 0 opens the one article a search found as a page. Kind 8 opens a row of the article tree:
 * a row with no visible children, or with one, opens as a page; a larger one is drilled into.
 * Kind 3 toggles a tag of the tag list; kind 11 loads the point the add-POI dialog edits, kind 12
 * takes a picture for it; kind 13 loads the trip screen's main trip; kinds 21 and 24 draw a trip
 * day's visits on the Google and offline trip maps, kinds 4 and 5 (Google) and 7 and 6 (offline)
 * the on-my-way route and the points around it on the browser map; kinds 26 to 28 are the POI
 * browser list's "display all" categories, "add it anyway" and first-trip reload; kind 1 adds a
 * picture to a journal note, kind 14 shows the group's forward address on the trip create form,
 * kind 20 sends a picture to the account chat. Kind 10 toggles a filter of the tip filter dialog;
 * kind 16 hides the locate screen's waiting bar once it has run; kind 19 loads the itinerary map's
 * pages (the visits of the trip's current day) into the state its pager observes; kind 29 plans
 * the trip's days from the location the trip order dialog received.
 */
public class MapDataTask extends BaseTask {
    public final Object target;
    public final Object host;
    public final Object arg;
    public final int kind;

    public MapDataTask(Object target, Object arg, int kind) {
        this.target = target;
        this.host = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        switch (kind) {
            case 0: {
                ArticleItem article = (ArticleItem) arg;
                return ArticleDescription.findDescriptionWithFallback(article.id, ((SearchArticleFragment) target).getDateHelper());
            }
            case 8: {
                ArticleListItem row = (ArticleListItem) arg;
                GuideTreeArticleListFragment fragment = (GuideTreeArticleListFragment) target;
                ArrayList<ArticleListItem> children = ArticleQueries.queryArticles(SqlBuilder.buildChildQuery(row.id, "", new StringBuilder()), fragment.getDateHelper());
                fragment.filterVisible(children);
                return children;
            }
            case 9: {
                BaseViewModel model = (BaseViewModel) target;
                return model.process(model.context, arg);
            }
            case 3: {
                // A tag row of the tag list was toggled: its stored selection becomes the
                // inverse of the row's checked state (as CursorTask kind 22 does for categories).
                RowKey row = (RowKey) arg;
                ContentValues values = new ContentValues();
                values.put("ZISSELECTED", row.checked ? 0 : 1);
                ((CategoryCallback) target).RCINSTANCE.getSettings().update2("ZTAG", "ZIDMTRIP = ?", values,
                        new String[]{String.valueOf(row.id)});
                return null;
            }
            case 11: {
                // The point of interest that the add-POI dialog edits (its ID_POI_KEY argument).
                AddPoiDialog dialog = (AddPoiDialog) target;
                return Poi.loadPoi(GuideUtilsKt.getIntArgument(dialog.getArguments(), "ID_POI_KEY"), dialog.getSettings());
            }
            case 12: {
                // A picture picked or taken for the add-POI dialog: it is used only when it can be
                // read.
                AddPoiDialog dialog = (AddPoiDialog) target;
                Context context = dialog.getContext();
                if (context == null || arg == null) {
                    return Boolean.FALSE;
                }
                try (InputStream in = context.getContentResolver().openInputStream((Uri) arg)) {
                    return in != null;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
            }
            case 13:
                // The main trip of the trip screen; null without a stored one.
                return TripHelpers.queryVoyageInfo(TripDatabase.getInstance((Context) arg));
            case 4:
                // The on-my-way route (the visits in order) of the Google browser map.
                return buildDayRoute((app.map.browser2.GoogleMapBrowserFragment) target, (Cursor) arg);
            case 5: {
                // The points around the on-my-way route: one marker each, its icon kept per
                // subject in the fragment's cache (as CursorTask kind 24 for the browser map).
                app.map.browser2.GoogleMapBrowserFragment fragment = (app.map.browser2.GoogleMapBrowserFragment) target;
                Context context = fragment.getContext();
                ArrayList markers = new ArrayList();
                for (Object element : (ArrayList) arg) {
                    if (GuideUtilsKt.isFragmentUnavailable(fragment) || context == null || fragment.markers == null) {
                        break;
                    }
                    app.model5.CursorItem item = (app.model5.CursorItem) element;
                    BitmapDescriptor icon = (BitmapDescriptor) fragment.markers.get(item.subjectId);
                    if (icon == null) {
                        icon = BitmapDescriptorFactory.fromBitmap(app.map.marker2.PoiMapFragment.bitmapFromDrawable(
                                MapViewUtils.createSmallMarkerBitmap(item.mainColor, utils.AppUtils.orDefault(item.symbol, ""), null, context)));
                        fragment.markers.put(item.subjectId, icon);
                    }
                    markers.add(app.map.marker2.MarkerMapUtils.markerFromPoi(item, icon));
                }
                return markers;
            }
            case 6: {
                // The points around the on-my-way route on the offline browser map, one
                // annotation each (as CursorTask kind 25 for the browser map).
                app.map.browser2.SkMapBrowserFragment fragment = (app.map.browser2.SkMapBrowserFragment) target;
                ArrayList annotations = new ArrayList();
                for (Object element : (ArrayList) arg) {
                    if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.mapView == null) {
                        break;
                    }
                    app.model5.CursorItem item = (app.model5.CursorItem) element;
                    annotations.add(utils.AppUtils.buildAnnotation(item.primaryKey, item.latitude, item.longitude, false, -1,
                            ((SKMapSurfaceViewIMap) fragment.mapView).getMarkerView(item.subjectId, item.mainColor, item.symbol), null));
                }
                return annotations;
            }
            case 7: {
                // The on-my-way route on the offline browser map: a numbered annotation per visit
                // other than an accommodation and the route's points (as CursorTask kind 26).
                app.map.browser2.SkMapBrowserFragment fragment = (app.map.browser2.SkMapBrowserFragment) target;
                Cursor cursor = (Cursor) arg;
                Context context = fragment.getContext();
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || context == null) {
                    return null;
                }
                ArrayList annotations = new ArrayList();
                ArrayList points = new ArrayList();
                TripDatabase.resetCursor(cursor);
                while (cursor != null && cursor.moveToNext()) {
                    double latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
                    double longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
                    if (!TripHelpers.isValidCoordinate(latitude, longitude)) {
                        continue;
                    }
                    points.add(new SKCoordinate(latitude, longitude));
                    if (com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", cursor) == 1) {
                        continue;
                    }
                    int position = cursor.getPosition() + 1;
                    SelectableAnnotation annotation = utils.AppUtils.buildStyledMarker(com.bumptech.glide.d_2.getInt("_id", cursor),
                            latitude, longitude, fragment.annotationColor, "" + position, false, Typeface.DEFAULT, context);
                    annotation.inRoute = true;
                    annotation.routeIndex = position;
                    annotations.add(annotation);
                }
                return new RouteSegments(annotations, points);
            }
            case 1: {
                // A picture taken or picked for the journal note: saved as a picture of the note's
                // journal at its point of interest (as TaskRunner kind 0 saves one to the main
                // journal), so that the note's picture list shows it.
                journal.ui.EditNoteDialog dialog = (journal.ui.EditNoteDialog) target;
                app.model2.TripGuideItem note = dialog.journal;
                androidx.fragment.app.FragmentActivity activity = dialog.getActivity();
                if (note == null || activity == null) {
                    return null;
                }
                app.model2.TripGuideItem picture = new app.model2.TripGuideItem((Uri) arg, 1, note.title, activity);
                picture.ordinal = note.ordinal;
                picture.rank = note.rank;
                picture.sourceTitle = note.sourceTitle;
                return app.poi3.JournalQueries.copyMediaToEntry(picture, (Uri) arg, true, true, activity);
            }
            case 14: {
                // The forward address of the user's travel group, to which a new trip's booking
                // mails can be sent; blank without a group.
                com.velbevik.view.travel.segment.TripCreateFragment fragment = (com.velbevik.view.travel.segment.TripCreateFragment) target;
                app.poi3.GroupInfo group = app.poi3.GroupInfo.loadCurrent(TripDatabase.getInstance(fragment.getContext()));
                return group == null ? "" : group.forwardEmail;
            }
            case 20: {
                // A picture taken or picked for the account chat: copied under the voyage's chat
                // pictures with a new name (as TaskRunner kind 7 does for the trip chat); the bare
                // name goes on the message.
                app.chat3.ChatDialogFragment dialog = (app.chat3.ChatDialogFragment) target;
                String fileName = "a_chat_" + java.util.UUID.randomUUID() + ".jpg";
                String path = app.guide.utils.StoragePaths.getInstance(dialog.getContext()).chatPicPath(dialog.travelId) + "/" + fileName;
                app.cosmos.util.AppUtils2.copyUriToFileFromActivity(new java.io.File(path).getAbsolutePath(), (Uri) arg, dialog.getActivity());
                return fileName;
            }
            case 21:
                return buildDayRoute((app.callback2.GoogleMapFragment) target, (Cursor) arg);
            case 24:
                return buildDayAnnotations((app.callback2.SkMapFragment) target, (Cursor) arg);
            case 26: {
                // "Display all" of a subject's category list: every category of the subject (the
                // counter's value) becomes selected.
                BaseBrowserFragment fragment = (BaseBrowserFragment) target;
                CategoryQueries.setSubjectCategoriesSelected(((Counter) arg).value, 1,
                        TripDatabase.getInstance(fragment.getContext()));
                return null;
            }
            case 27: {
                // "Add it anyway" for a point of interest closed on the trip's current day and
                // period: its visit is added without the opening-hours check. arg is its id.
                BaseBrowserFragment fragment = (BaseBrowserFragment) target;
                Trip trip = fragment.filterState;
                int poiId = utils.AppUtils.parseIntOr(-1, (String) arg);
                if (trip == null || poiId < 1) {
                    return Boolean.FALSE;
                }
                return VisitDao.insertNearestVisit(poiId, trip.currentDayNumber, trip.currentPeriod, trip.primaryKey,
                        TripDatabase.getInstance(fragment.getContext()));
            }
            case 28:
                // The first trip a browser list receives: the list is read again on the main
                // thread, so its rows show what the trip holds.
                return null;
            case 10: {
                // A filter of the tip filter dialog was clicked: its stored row (tag and section,
                // as the dialog's query reads ZUTF_ZISSELECTED) takes the inverse of the shown
                // selection, and keeps the filter's level (as IntensityListener's radius save).
                Tag tag = (Tag) arg;
                app.filter.ui.FilterFragment fragment = ((app.filter.ui.FilterResultListener) target).fragment;
                TripDatabase db = fragment.getSettings();
                db.deleteRows("ZUSERTIPFILTER", "ZTAG = ? AND ZSECTIONID = ?", new String[]{String.valueOf(tag.id), String.valueOf(tag.type)});
                GuideDataStore.getInstance(db.appContext).saveItemSafely(TipFilter.create(tag.id, tag.hidden, !tag.selected, tag.radius,
                        !tag.selected, tag.type), true);
                return null;
            }
            case 16:
                // The locate screen's map has been chosen by initViews; nothing else is waited for.
                return null;
            case 19: {
                // The map screen's pages: one per visit of the trip's current day, in the order
                // the trip map numbers them (the visits GuideTaskRunner kind 3 loads); none
                // without a trip. A page's id names its visit, day and number, so the pager keeps no
                // page of another day's or a deleted visit, nor one whose day or number changed.
                Trip trip = (Trip) arg;
                SettingsState state = (SettingsState) target;
                ArrayList<Visit> visits = new ArrayList<>();
                if (trip == null) {
                    return visits;
                }
                try (Cursor cursor = VisitDao.queryVisitDetails(trip.currentDayNumber, trip.primaryKey, TripDatabase.getInstance(state.context))) {
                    while (cursor != null && cursor.moveToNext()) {
                        Visit visit = new Visit(trip.currentDayNumber, cursor.getPosition() + 1, 0, false, false, false, cursor, state.context);
                        visit.visitIndex = java.util.Objects.hash(com.bumptech.glide.d_2.getInt("ZVISIT_Z_PK", cursor), trip.currentDayNumber, cursor.getPosition());
                        // The page before is the route's previous visit: its id, latitude,
                        // longitude and symbol, where BrideNixRowFragment.onDownloadRequested
                        // reads them for the route dialog's "Previous".
                        if (!visits.isEmpty()) {
                            Visit previous = visits.get(visits.size() - 1);
                            visit.sortOrder = previous.id;
                            visit.priceMin = previous.latitude;
                            visit.priceMax = previous.longitude;
                            visit.durationText = previous.symbol;
                        }
                        visits.add(visit);
                    }
                }
                return visits;
            }
            case 29: {
                // The trip order dialog's reorder without an accommodation: the trip's days are
                // planned from the received location (as VisitOrderTask plans them from its start
                // point).
                app.itinerary5.TripOrderDialog dialog = (app.itinerary5.TripOrderDialog) target;
                android.location.Location location = (android.location.Location) arg;
                MapViewUtils.planTripDays(dialog.trip, new planner.PlanListener(location.getLatitude(), location.getLongitude()),
                        TripDatabase.getInstance(dialog.getContext()));
                return null;
            }
            default:
                throw new IllegalStateException("MapDataTask kind " + kind + " is not written yet");
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                SearchArticleFragment fragment = (SearchArticleFragment) target;
                if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    return;
                }
                ArticleItem article = (ArticleItem) arg;
                ArticleTreeLoader.showArticle(fragment.getContext(), article.id, article.title, (ArticleDescription) result, fragment.getChildFragmentManager());
                return;
            }
            case 8: {
                GuideTreeArticleListFragment fragment = (GuideTreeArticleListFragment) target;
                ArticleListItem row = (ArticleListItem) arg;
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.loader == null) {
                    return;
                }
                ArrayList<ArticleListItem> children = (ArrayList<ArticleListItem>) result;
                if (children.isEmpty()) {
                    fragment.openArticle(row);
                } else if (children.size() == 1) {
                    fragment.openArticle(children.get(0));
                } else {
                    // The drilled-into id goes on the history, so back returns to its parent's level.
                    fragment.history.add(row.id);
                    fragment.loader.scheduleUpdate("" + row.id);
                }
                return;
            }
            case 9:
                ((BaseViewModel) target).l(result);
                return;
            case 3: {
                // The list reloads with the new selection, as after a category toggle.
                Fragment fragment = ((CategoryCallback) target).RCINSTANCE;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    GuideController.of(fragment.getActivity()).setSourceItem(new Counter(1));
                }
                return;
            }
            case 11: {
                // The form shows the edited point as MultiModeTask kind 3 saves it back, and its
                // delete button (arg) appears.
                AddPoiDialog dialog = (AddPoiDialog) target;
                Poi poi = (Poi) result;
                if (GuideUtilsKt.isFragmentUnavailable(dialog) || poi == null) {
                    return;
                }
                dialog.place = poi;
                dialog.latitude = poi.latitude;
                dialog.longitude = poi.longitude;
                dialog.nameEditText.setText(poi.name);
                dialog.addressField.setText(poi.street);
                dialog.phoneField.setText(poi.phone);
                dialog.emailField.setText(poi.email);
                dialog.descriptionField.setText(poi.descriptionHtml);
                ((View) arg).setVisibility(View.VISIBLE);
                return;
            }
            case 12: {
                AddPoiDialog dialog = (AddPoiDialog) target;
                if (GuideUtilsKt.isFragmentUnavailable(dialog) || !Boolean.TRUE.equals(result)
                        || dialog.photoView == null) {
                    return;
                }
                // The save step (MultiModeTask kind 3) stores the picture only once it is selected.
                dialog.pictureSelected = true;
                Glide.with(dialog.photoView).load((Uri) arg).into(dialog.photoView);
                return;
            }
            case 13:
                ((ItineraryViewModel) target).publish(result);
                return;
            case 4: {
                app.map.browser2.GoogleMapBrowserFragment fragment = (app.map.browser2.GoogleMapBrowserFragment) target;
                Object[] route = (Object[]) result;
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.mapView == null || route == null) {
                    return;
                }
                // The previous route's markers and line give way to the new ones; the camera fits
                // the route (onMapStateChanged fits it again later).
                GoogleMtripMap map = (GoogleMtripMap) fragment.mapView;
                if (fragment.routeInfo != null && fragment.routeInfo.markers != null) {
                    for (Object marker : fragment.routeInfo.markers) {
                        ((Marker) marker).remove();
                    }
                }
                ArrayList added = new ArrayList();
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                for (Object options : (ArrayList) route[0]) {
                    Marker marker = map.googleMap.addMarker((MarkerOptions) options);
                    added.add(marker);
                    bounds.include(marker.getPosition());
                }
                fragment.routeInfo = new app.map.marker2.MarkerBounds(bounds, added);
                if (fragment.routeLine != null) {
                    fragment.routeLine.remove();
                    fragment.routeLine = null;
                }
                for (Object line : (ArrayList) route[1]) {
                    fragment.routeLine = map.googleMap.addPolyline((PolylineOptions) line);
                }
                if (!added.isEmpty()) {
                    app.map.marker2.MarkerMapUtils.fitBuilder(fragment.useRouteLayer, bounds, map);
                }
                return;
            }
            case 5: {
                app.map.browser2.GoogleMapBrowserFragment fragment = (app.map.browser2.GoogleMapBrowserFragment) target;
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.clusterManager == null || result == null) {
                    return;
                }
                ArrayList items = new ArrayList();
                for (Object options : (ArrayList) result) {
                    items.add(new app.marker.MarkerInfo((MarkerOptions) options));
                }
                fragment.clusterManager.setItems(items);
                return;
            }
            case 6:
            case 7: {
                app.map.browser2.SkMapBrowserFragment fragment = (app.map.browser2.SkMapBrowserFragment) target;
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.mapView == null || result == null) {
                    return;
                }
                SKMapSurfaceViewIMap map = (SKMapSurfaceViewIMap) fragment.mapView;
                if (kind == 6) {
                    map.queueEvent(() -> map.addAnnotations((ArrayList) result, SKAnimationSettings.NO_ANIMATION, true));
                    return;
                }
                RouteSegments segments = (RouteSegments) result;
                map.queueEvent(() -> {
                    map.addAnnotations(segments.routes, SKAnimationSettings.NO_ANIMATION, false);
                    if (segments.hasMultipleSegments()) {
                        map.addPolyline(RouteHelper.createPolyline(segments.points));
                    }
                });
                fragment.startUpdates();
                return;
            }
            case 1: {
                journal.ui.EditNoteDialog dialog = (journal.ui.EditNoteDialog) target;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog) && result != null) {
                    // The note's picture list is read again.
                    dialog.loadPoi();
                }
                return;
            }
            case 14: {
                // The create form offers the group's forward address; a click on it copies it
                // (ClickHandler kind 27).
                com.velbevik.view.travel.segment.TripCreateFragment fragment = (com.velbevik.view.travel.segment.TripCreateFragment) target;
                String email = (String) result;
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.forwardEmailView == null || utils.AppUtils.isBlank(email)) {
                    return;
                }
                fragment.forwardEmailView.emailTextView.setText(email);
                fragment.forwardEmailView.setOnClickListener(new app.transport.ClickHandler(this, email, 27));
                fragment.forwardEmailView.setVisibility(View.VISIBLE);
                ((View) arg).setVisibility(View.VISIBLE);
                return;
            }
            case 20: {
                // The picture goes out as a message of the account thread, as ChatClickListener
                // sends a text (type 1 is a picture).
                app.chat3.ChatDialogFragment dialog = (app.chat3.ChatDialogFragment) target;
                if (GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    return;
                }
                app.chat2.ChatMessage message = dialog.buildMessage();
                message.type = 1;
                message.imageFileName = (String) result;
                com.google.firebase.firestore.FirebaseFirestore.getInstance()
                        .collection("apps/cosmos_guides/account_threads/" + dialog.threadId + "/messages").add(message)
                        .addOnFailureListener(new app.firebase.CallbackAdapter(16))
                        .addOnCompleteListener(new app.chat3.ChatTaskListener(dialog, 0));
                return;
            }
            case 21: {
                app.callback2.GoogleMapFragment fragment = (app.callback2.GoogleMapFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.mapView != null) {
                    fragment.showResults((Object[]) result);
                }
                return;
            }
            case 24: {
                app.callback2.SkMapFragment fragment = (app.callback2.SkMapFragment) target;
                if (GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.mapView == null || result == null) {
                    return;
                }
                // The previous day's numbered markers give way to the new ones.
                SKMapSurfaceViewIMap map = (SKMapSurfaceViewIMap) fragment.mapView;
                for (SKAnnotation annotation : new ArrayList<>(map.getAllAnnotations())) {
                    if (annotation instanceof SelectableAnnotation && ((SelectableAnnotation) annotation).inRoute) {
                        map.deleteAnnotation(annotation.annotationId);
                    }
                }
                fragment.onResultData((ArrayList<SelectableAnnotation>) result, false);
                return;
            }
            case 26: {
                BaseBrowserFragment fragment = (BaseBrowserFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    fragment.refreshData();
                    AppExecutors.runDisk(new CategoryTask(fragment, 0));
                    // Counter 3 has the category list read its rows again.
                    GuideController.of(fragment.getActivity()).setSourceItem(new Counter(3));
                }
                return;
            }
            case 27:
            case 28: {
                BaseBrowserFragment fragment = (BaseBrowserFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    fragment.refreshData();
                }
                return;
            }
            case 10: {
                // The dialog's list shows the new selection, and its filters (what the back
                // button saves) are read again, as after the distance reset (FilterLoadTask 1).
                app.filter.ui.FilterFragment fragment = ((app.filter.ui.FilterResultListener) target).fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    fragment.refresh();
                    AppExecutors.runDisk(new app.filter.ui.FilterLoadTask(fragment, 0));
                }
                return;
            }
            case 16: {
                // The progress bar that initData showed for the task is hidden.
                if (!GuideUtilsKt.isActivityGone((com.velbevik.view.map.locate.LocateMapActivity) target)) {
                    ((View) arg).setVisibility(View.GONE);
                }
                return;
            }
            case 19:
                // The map screen's pager observes the state (ItineraryObserver kind 4).
                ((SettingsState) target).publish(result);
                return;
            case 29: {
                // The dialog's trip is read again, so its pages show the new order (as
                // VisitOrderTask does after a reorder).
                app.itinerary5.TripOrderDialog dialog = (app.itinerary5.TripOrderDialog) target;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    app.livedata.VccViewModel.dismissFor(dialog.getActivity());
                }
                return;
            }
            default:
        }
    }

    /**
     * The trip map's day (the visits DistanceSettings loads, in visit order) for the Google map, as
     * showResults takes it: slot 0 a numbered marker per visit other than an accommodation (as
     * CursorTask builds the browser route), slot 1 the line through all visits.
     */
    private static Object[] buildDayRoute(Fragment fragment, Cursor cursor) {
        Context context = fragment.getContext();
        if (GuideUtilsKt.isFragmentUnavailable(fragment) || context == null) {
            return null;
        }
        ArrayList markers = new ArrayList();
        PolylineOptions line = new PolylineOptions().color(Color.argb(100, 255, 0, 0)).width(5.0F).visible(true);
        TripDatabase.resetCursor(cursor);
        while (cursor != null && cursor.moveToNext()) {
            double latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
            double longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
            if (!TripHelpers.isValidCoordinate(latitude, longitude)) {
                continue;
            }
            LatLng position = new LatLng(latitude, longitude);
            line.add(position);
            if (com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", cursor) == 1) {
                continue;
            }
            String number = String.valueOf(cursor.getPosition() + 1);
            markers.add(new MarkerOptions().position(position)
                    .icon(BitmapDescriptorFactory.fromBitmap(GeoUtils.drawTextOnBitmap(MapViewUtils.createItineraryMarkerBitmap(context),
                            number, (int) utils.AppUtils.dpToPx(20, context.getResources().getDisplayMetrics()))))
                    .snippet(com.bumptech.glide.d_2.getInt("_id", cursor) + "," + com.bumptech.glide.d_2.getRating(cursor) + ","
                            + com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor) + ","
                            + utils.AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor)) + ","
                            + com.bumptech.glide.d_2.getString("ZSYMBOL", cursor) + ",0")
                    .title(com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor)).anchor(0.5F, 0.5F).infoWindowAnchor(0.5F, 1.0F));
        }
        ArrayList lines = new ArrayList();
        if (line.getPoints().size() > 1) {
            lines.add(line);
        }
        return new Object[]{markers, lines};
    }

    /**
     * The trip map's day for the offline map: a numbered annotation per visit other than an
     * accommodation, in the fragment's unselected colour, marked as part of the route.
     */
    private static ArrayList<SelectableAnnotation> buildDayAnnotations(app.callback2.SkMapFragment fragment, Cursor cursor) {
        Context context = fragment.getContext();
        if (GuideUtilsKt.isFragmentUnavailable(fragment) || context == null) {
            return null;
        }
        ArrayList<SelectableAnnotation> annotations = new ArrayList<>();
        TripDatabase.resetCursor(cursor);
        while (cursor != null && cursor.moveToNext()) {
            double latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
            double longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
            if (!TripHelpers.isValidCoordinate(latitude, longitude)
                    || com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZISACCOMMODATION", cursor) == 1) {
                continue;
            }
            int number = cursor.getPosition() + 1;
            SelectableAnnotation annotation = utils.AppUtils.buildStyledMarker(com.bumptech.glide.d_2.getInt("_id", cursor), latitude, longitude,
                    fragment.unselectedColor, utils.AppUtils.formatArabicNumber(number, context), false, null, context);
            annotation.index = number;
            annotation.numbered = true;
            annotation.number = number;
            annotation.inRoute = true;
            annotations.add(annotation);
        }
        return annotations;
    }
}
