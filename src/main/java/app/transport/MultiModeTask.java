/*
 * One background task class that runs nine unrelated jobs, chosen by mode, through the BaseTask
 * hooks. load does the work and returns a result, deliver casts that result back for the owning
 * object, and postUpdate shows a waiting dialog for two of the modes. target, argument and flag
 * mean different things in each mode, so the casts in load, deliver and postUpdate must match what
 * the caller passed. Modes 0 to 7 have their own branches, and any other value, including 8, runs
 * the journal media import branch.
 */
package app.transport;

import app.ui.BaseTask;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.fragment.app.FragmentActivity;

import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.journal.main.JournalMainFragment;

import org.json.JSONObject;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.cosmos.util.AppUtils2;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import app.loader.ContextLoader;
import app.viewmodel8.MapViewModel;
import app.viewmodel8.MapViewModelFactory;
import app.viewmodel8.StateHolder;
import app.itinerary.viewmodel.ItineraryRefreshViewModel;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.poi3.Poi;
import app.poi3.PictureRecord;
import app.poi3.JournalQueries;
import app.poi3.JournalStore;
import app.poi3.AncillaryParser;
import app.poi3.GroupDao;
import app.poi3.GroupInfo;
import add.poi.AddPoiDialog;
import app.context.ContextHolder;
import app.state6.StatusItem;
import app.journal8.JournalFragment;
import app.model2.TripGuideItem;
import journal2.JournalEntry;
import tracking.TrackingHelper;
import tripinfo.TripInfoObserver;
import progress.WaitingDialogFragment;
import exif.ExifReader;
import trip.TimeUtils;
import suggest.SuggestionLoader;
import suggestion.SuggestionResult;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultiModeTask extends BaseTask {
    /**
     * Picks the branch in all three hooks. Values above 7 reach the default branches of load and
     * deliver.
     */
    public final int mode;
    /**
     * The object a mode works on or reports to, cast to a different class in each mode. Modes 4
     * and 7 read it only in deliver.
     */
    public final Object target;
    /**
     * The input for each mode. It is a Context for modes 1, 4 and 7, query text for mode 2, a name
     * string for mode 3, an entry id for mode 5, a Trip for mode 6 and a URI list for the default
     * branch. For mode 0 it is a JSONObject read only in deliver.
     */
    public final Object argument;
    public final boolean flag;

    public MultiModeTask(Object owner, Object payload, boolean flag, int mode) {
        this.target = owner;
        this.argument = payload;
        this.flag = flag;
        this.mode = mode;
    }

    /**
     * Differs from the other constructor only in parameter order, so callers can pass the flag
     * before or after the payload. Both constructors store the same four fields.
     */
    public MultiModeTask(Object owner, boolean flag, Object payload, int mode) {
        this.target = owner;
        this.flag = flag;
        this.argument = payload;
        this.mode = mode;
    }

    @Override
    public final Object load() {
        switch (mode) {
            case 0:
                // Reports whether TripRole marks the current trip's name as locked. deliver case 0
                // binds this Boolean.
                TransportInfoFragment transportFragment = (TransportInfoFragment) target;
                TripDatabase database = TripDatabase.getInstance(transportFragment.getContext());
                String storedId = TimeUtils.getCurrentTrip(database).getName();
                return TripRole.isLocked(storedId);
            case 1:
                // Hands the work to the loader, with flag passed as its force argument.
                ContextLoader responseLoader = (ContextLoader) target;
                Context requestContext = (Context) argument;
                boolean force = flag;
                return responseLoader.fetch(requestContext, force);
            case 2:
                SuggestionLoader fetcher = (SuggestionLoader) target;
                Object value = argument;
                boolean enabled = flag;
                // Uses the loader's own context, because argument carries the query text in this
                // mode.
                Context context = fetcher.context;
                return fetcher.fetchSuggestions(enabled, (CharSequence) value, context);
            case 3:
                AddPoiDialog dialog = (AddPoiDialog) target;
                String visitIdString = (String) argument;
                Poi poi = dialog.place;
                // Stays -1 unless the saved place's row id is found afterwards. deliver treats any
                // result below 1 as failure and goes back.
                int newPoiId = -1;
                if (poi == null) {
                    return -1;
                }

                // The record to save is built from the dialog's place, the fragment arguments and
                // the current form fields.
                Poi copy = new Poi(poi);
                BaseBundle arguments = dialog.getArguments();
                copy.subjectId = arguments.getInt("SUBJECT_ID_1");
                copy.categoryId2 = arguments.getInt("current_category_key");
                copy.latitude = dialog.latitude;
                copy.longitude = dialog.longitude;
                // The name comes from argument, not from a field read here.
                copy.name = visitIdString;
                copy.street = dialog.addressField.getText().toString();
                copy.phone = dialog.phoneField.getText().toString();
                copy.email = dialog.emailField.getText().toString();
                copy.descriptionHtml = dialog.descriptionField.getText().toString();
                copy.alreadySuggested = false;
                copy.favorite = true;

                Uri photo = dialog.photoUri;
                TripDatabase database2 = dialog.getSettings();

                // Without a chosen photo URI no picture file or PictureRecord is written.
                if (photo != null) {
                    FragmentActivity activity = dialog.getActivity();
                    Poi existingPlace;
                    // Editing with a newly picked picture. The image gets a fresh local file name
                    // and a PictureRecord at position 0, with its time and location taken from
                    // EXIF where possible.
                    if (dialog.editMode && dialog.pictureSelected && (existingPlace = dialog.place) != null) {
                        String existingName = existingPlace.pictureName;
                        boolean hasExistingPicture = existingName != null && existingName.length() > 0;

                        copy.pictureName = "local_" + AppUtils.generateUuid() + ".jpg";

                        PictureRecord record = new PictureRecord();
                        record.poiShareId = dialog.place.shareId;
                        record.poiLocalId = dialog.place.localId;
                        record.imageFileName = copy.pictureName;
                        record.position = 0;
                        record.updateLocation();

                        ExifReader exifReader = GuideUtilsKt.openZipFromUri(dialog.getContext(), photo);
                        record.readExif(exifReader);

                        // Calls updateLocation a second time when the EXIF data gave no location.
                        if (!record.hasLocation()) {
                            record.updateLocation();
                        }

                        // The timestamp is taken from the EXIF date first, then from the file date
                        // (resolved with the current time passed in). If neither yields one, the
                        // record keeps whatever it had.
                        OffsetDateTime exifTime = GuideUtilsKt.parseExifDateTime(exifReader);
                        if (exifTime != null) {
                            record.timestamp = exifTime;
                        }
                        if (record.timestamp == null) {
                            OffsetDateTime fileDate = AppUtils.resolveFileDate(photo, OffsetDateTime.now(), activity);
                            if (fileDate != null) {
                                record.timestamp = fileDate;
                            }
                        }

                        // The record is inserted only if the image was copied to the new file.
                        // replace is set only when the place already had a picture and a file with
                        // the record's name exists.
                        if (AppUtils2.copyUriToFile(copy.pictureName, photo, activity)) {
                            boolean replace = false;
                            if (hasExistingPicture) {
                                String name = record.imageFileName;
                                if (AppUtils2.fileExists(dialog.getContext(), name)) {
                                    replace = true;
                                }
                            }
                            PictureRecord.insertPicture(record, replace, database2);
                        }
                    } else if (dialog.pictureSelected && dialog.place != null) {
                        // Adding with a picked picture. The picture gets the next position for
                        // this place, and the new file name comes from the built record. If
                        // building the record returns null, no picture is attached.
                        int position = PictureRecord.nextPosition(dialog.place.primaryKey, dialog.place.tripId, dialog.place.shareId, dialog.place.localId, database2);
                        PictureRecord record = AddPoiDialog.buildPhotoEntry(dialog.photoUri, null, position, activity);
                        if (record != null) {
                            PictureRecord.insertPicture(record, false, database2);
                            copy.pictureName = record.imageFileName;
                        }
                    }
                }

                // flag true saves the place as shared, and false saves it as private.
                copy.isPrivate = !flag;
                // A failed save returns -1 before the id lookup.
                if (!Poi.logPoiCreation(copy, true, true, true, database2)) {
                    return -1;
                }

                // The new row's primary key is looked up in ZPOI by the place's local id. A blank
                // id, no matching row or a failing query leaves -1.
                String localId = dialog.place.localId;
                BaseDao database3 = dialog.getSettings();
                if (!AppUtils.isBlank(localId)) {
                    try (Cursor record = database3.queryTable("ZPOI", new String[]{"ZPOI.Z_PK"}, " zidlocal = ?", new String[]{localId}, null)) {
                        if (record != null && record.moveToFirst()) {
                            newPoiId = record.getInt(0);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return newPoiId;
            case 4:
                // flag is copied onto every entry as hasAudio. Each row of the main-entry query
                // becomes one JournalEntry, built with the knowledge of whether the shared_journal
                // setting exists.
                boolean hasAudio = flag;
                Context context2 = (Context) argument;
                TripDatabase database4 = TripDatabase.getInstance(context2);
                ArrayList list = new ArrayList<>();
                try (Cursor cursor = JournalQueries.queryAllMainEntries(database4)) {
                    ArrayList dates = new ArrayList<>();
                    boolean journalShared = AncillaryParser.getSetting("shared_journal", database4) != null;
                    while (cursor != null && cursor.moveToNext()) {
                        JournalEntry journalEntry = new JournalEntry(journalShared, cursor, context2);
                        journalEntry.hasAudio = hasAudio;
                        if (!dates.contains(journalEntry.dateText)) {
                            dates.add(journalEntry.dateText);
                        }
                        list.add(journalEntry);
                    }
                } catch (Throwable ignored) {
                }
                // Returns the entries read before any error, which is an empty list if the query
                // fails at once.
                return list;
            case 5:
                JournalMainFragment fragment = (JournalMainFragment) target;
                BaseDao baseDao = fragment.getDateHelper();
                int tripId = -1;
                // When flag is true the current trip lookup is skipped, so tripId stays -1 and
                // zvoyageid is not written.
                if (!flag) {
                    tripId = TimeUtils.getCurrentTripId(baseDao);
                }
                String entryId = (String) argument;
                // Clears the existing main flag before marking the entry with this local id as
                // main.
                JournalStore.clearMainFlag(baseDao);

                ContentValues values = new ContentValues();
                values.put("zismain", 1);
                // A trip id of 0 or below is never written, so the entry's stored voyage id is
                // left untouched.
                if (tripId > 0) {
                    values.put("zvoyageid", tripId);
                }
                baseDao.update2("ZJOURNAL", "zidlocal=?", values, new String[]{entryId});

                UserPreferences.getInstance(fragment.getContext()).putLong(-1L, "LAST_JOURNAL_FETCH1");
                return null;
            case 6:
                ContextHolder holder = (ContextHolder) target;
                Trip trip = (Trip) argument;
                // The item starts with primary key -88 and the flag as its selected state. It
                // keeps -88 if no row with an id of at least 1 is read, if the holder stops
                // running, or if the query throws.
                StatusItem item = new StatusItem();
                item.selected = flag;
                item.primaryKey = -88;

                TripDatabase database5 = TripDatabase.getInstance(holder.context);
                try (Cursor cursor2 = VisitDao.queryAccommodationVisits(trip.currentDayNumber, trip.primaryKey, database5)) {
                    // Only the first row with a valid id is read.
                    while (cursor2 != null && cursor2.moveToNext() && holder.running) {
                        int periodId = com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZIDMTRIP", cursor2);
                        String name = com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor2);
                        int poiId = com.bumptech.glide.d_2.getInt("_id", cursor2);
                        // A row with an id below 1 is skipped, and the next row is tried.
                        if (poiId < 1) {
                            continue;
                        }

                        String picture = com.bumptech.glide.d_2.getString("ZA_ZPICTURE", cursor2);
                        String pictureName = null;
                        int pictureId = -1;
                        // ZA_ZPICTURE is used only when it splits into exactly two parts on ###.
                        // For example, "a.jpg###12" gives pictureName "a.jpg" and the id from
                        // toInt("12"). Otherwise the name stays null and the id stays -1.
                        if (!AppUtils.isBlank(picture) && picture.split("###").length == 2) {
                            String[] split = picture.split("###");
                            pictureName = split[0];
                            pictureId = AppUtils.toInt(split[1]);
                        }
                        String type = com.bumptech.glide.d_2.getString("ZSUBJECT_ZTYPE", cursor2);

                        item.primaryKey = poiId;
                        item.rating = com.bumptech.glide.d_2.getRating(cursor2);
                        item.isSelected = com.bumptech.glide.d_2.isRatingShown(cursor2);
                        item.name = name;
                        item.pictureName = pictureName;
                        item.pictureId = pictureId;
                        item.dayId = trip.currentDayNumber;
                        item.periodType = periodId;
                        item.itemType = 1;
                        item.latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor2);
                        item.longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor2);
                        item.cityAreaName = com.bumptech.glide.d_2.getString("ZCITYAREA_ZNAME", cursor2);
                        item.municipality = com.bumptech.glide.d_2.getString("ZA_ZMUNICIPALITY", cursor2);
                        item.subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor2);
                        item.symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", cursor2);
                        item.subjectType = type;
                        item.shareId = com.bumptech.glide.d_2.getInt("ZA_ZIDSHARE", cursor2);
                        item.label = com.bumptech.glide.d_2.getString("ZPICTURE_CURSOR", cursor2);

                        // The trip-finished check runs at most once, because the loop breaks after
                        // the first valid row.
                        boolean allowReview = !app.time.TimeUtils.isTripFinished(true, database5) && trip.hasReviewActivities && com.bumptech.glide.d_2.getInt("ZA_REVIEWABLE", cursor2) == 1;
                        item.isReviewable = allowReview;
                        item.creatorId = com.bumptech.glide.d_2.getInt("ZVISIT_ZCREATORID", cursor2);
                        item.creatorType = com.bumptech.glide.d_2.getString("ZVISIT_ZCREATORTYPE", cursor2);
                        item.isLocal = com.bumptech.glide.d_2.getInt("ZVISIT_ZISLOCAL", cursor2) == 1;
                        break;
                    }
                } catch (Exception ignored) {
                }
                return item;
            case 7:
                // The user's display name is always set, possibly to null. Group name, initials
                // and id are set only when flag enables groups and a group is stored.
                TrackingHelper helper = new TrackingHelper();
                helper.groupEnabled = flag;
                BaseDao database6 = TripDatabase.getInstance((Context) argument);
                String userName = UserPreferences.getInstance((Context) argument).loadUserData((Context) argument).displayName;
                helper.userName = userName != null ? userName : null;

                if (flag) {
                    GroupInfo groupInfo = GroupDao.loadGroup(database6);
                    if (groupInfo != null) {
                        String name = groupInfo.name;
                        // A blank group name leaves name and initials unset, but the group id is
                        // still recorded.
                        if (!AppUtils.isBlank(name)) {
                            helper.groupInitials = AppUtils.getInitials(groupInfo.name);
                            helper.groupName = name;
                        }
                        helper.groupId = groupInfo.id;
                    }
                }
                return helper;
            default:
                // Imports each URI in argument into the main journal. The two branches are the
                // same except for the item code: 1 when flag is true and 7 when it is false.
                JournalFragment journalFragment = (JournalFragment) target;
                List uriList = (List) argument;
                Object result = null;
                if (flag) {
                    FragmentActivity activity2 = journalFragment.getActivity();
                    if (!GuideUtilsKt.isActivityUnavailable(activity2) && !AppUtils.isNullOrEmpty(uriList)) {
                        Iterator<?> iterator = uriList.iterator();
                        result = null;
                        while (iterator.hasNext()) {
                            Uri uri = (Uri) iterator.next();
                            // An unavailable activity drops what was imported so far.
                            if (GuideUtilsKt.isActivityUnavailable(activity2)) {
                                result = null;
                                continue;
                            }
                            TripDatabase dbx = TripDatabase.getInstance(activity2.getApplicationContext());
                            String userId = JournalStore.loadMainJournal(true, dbx).localId;
                            TripGuideItem tripGuideItem = new TripGuideItem(uri, 1, userId, activity2);
                            // Each pass overwrites result, so only the last imported item is
                            // returned and delivered.
                            result = JournalQueries.copyMediaToEntry(tripGuideItem, uri, false, false, activity2);
                        }
                    }
                } else {
                    FragmentActivity activity2 = journalFragment.getActivity();
                    if (!GuideUtilsKt.isActivityUnavailable(activity2) && !AppUtils.isNullOrEmpty(uriList)) {
                        Iterator<?> iterator = uriList.iterator();
                        result = null;
                        while (iterator.hasNext()) {
                            Uri uri = (Uri) iterator.next();
                            if (GuideUtilsKt.isActivityUnavailable(activity2)) {
                                result = null;
                                continue;
                            }
                            TripDatabase dbx = TripDatabase.getInstance(activity2.getApplicationContext());
                            String userId = JournalStore.loadMainJournal(true, dbx).localId;
                            TripGuideItem tripGuideItem = new TripGuideItem(uri, 7, userId, activity2);
                            result = JournalQueries.copyMediaToEntry(tripGuideItem, uri, false, false, activity2);
                        }
                    }
                }
                // Is null when the activity is unavailable, when the list is null or empty, or
                // when the last URI was skipped.
                return result;
        }
    }

    @Override
    public final void deliver(Object result) {
        switch (mode) {
            case 0:
                // Runs only while the fragment is still available. The stored JSONObject and the
                // locked result are bound, and visibility is reported as changed when binding
                // returns true or flag is set.
                Boolean success = (Boolean) result;
                TransportInfoFragment fragment = (TransportInfoFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    boolean updated = fragment.bindTravellers((JSONObject) argument, success);
                    fragment.onVisibilityChanged(updated || flag);
                }
                break;
            case 1:
                ContextLoader contextLoader = (ContextLoader) target;
                // The result is dropped if the loader is no longer running.
                if (contextLoader.running) {
                    contextLoader.postResult(result);
                }
                break;
            case 2:
                SuggestionResult suggestion = (SuggestionResult) result;
                SuggestionLoader helper = (SuggestionLoader) target;
                helper.postResult(suggestion);
                break;
            case 3:
                Integer poiId = (Integer) result;
                AddPoiDialog dialog = (AddPoiDialog) target;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    // A positive id finishes the dialog with the saved place and dismisses the
                    // waiting dialog shown by postUpdate. Null, 0 or -1 instead calls backButton
                    // on the activity, which is cast to BaseActivity.
                    if (poiId != null && poiId > 0) {
                        dialog.finishWithPoiId(poiId);
                        WaitingDialogFragment.dismissIfShown(dialog);
                    } else {
                        ((BaseActivity) dialog.getActivity()).backButton();
                    }
                }
                break;
            case 4:
                ArrayList list = (ArrayList) result;
                ItineraryRefreshViewModel viewModel = (ItineraryRefreshViewModel) target;
                viewModel.l(list);
                break;
            case 5:
                Void unused = (Void) result;
                // The null result is ignored. The activity-scoped map view model is passed a
                // StateHolder built with 2.
                FragmentActivity activity = ((JournalMainFragment) target).getActivity();
                MapViewModelFactory factory = (MapViewModelFactory) GuideUtilsKt.obtainActivityViewModel(MapViewModelFactory.class, activity);
                MapViewModel mapViewModel = (MapViewModel) factory.getRepository(false);
                StateHolder state = new StateHolder(2);
                mapViewModel.l(state);
                break;
            case 6:
                StatusItem statusItem = (StatusItem) result;
                ContextHolder contextHolder = (ContextHolder) target;
                contextHolder.l(statusItem);
                break;
            case 7:
                TrackingHelper trackingHelper = (TrackingHelper) result;
                TripInfoObserver observer = (TripInfoObserver) target;
                observer.postResult(trackingHelper);
                break;
            default:
                TripGuideItem guideItem = (TripGuideItem) result;
                JournalFragment journalFragment = (JournalFragment) target;
                // Passes the last imported item, which may be null, to importPicture.
                JournalFragment.importPicture(journalFragment, guideItem);
                break;
        }
    }

    @Override
    public void postUpdate() {
        // Only modes 3 and 8 show a waiting dialog, using codes 56300 and 56500. Values above 8,
        // which load and deliver treat like 8, show none.
        switch (mode) {
            case 3:
                AddPoiDialog addPoiDialog = (AddPoiDialog) target;
                WaitingDialogFragment.showForCode(56300, addPoiDialog);
                break;
            case 8:
                JournalFragment journalFragment = (JournalFragment) target;
                WaitingDialogFragment.showForCode(56500, journalFragment);
                break;
        }
    }
}
