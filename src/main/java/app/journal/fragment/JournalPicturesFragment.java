/*
 * Shows the main journal's picture entries in a photo viewer and maps the viewer's actions onto
 * ZJOURNALENTRY rows. getPictures loads the visible entries newest first into page items, each
 * tagged with its creator id, and selects the one named by KY_JEIDLOCAL1. That creator id later
 * decides whether the edit and delete buttons appear. Deleting marks the row removed and removes
 * the id from the KY_JEIDLOCAL argument list. Re-downloading and saving are handed to
 * PictureDownloadTask on the disk executor.
 */
package app.journal.fragment;

import app.action.ButtonClickHandler;
import app.concurrent.AppExecutors;
import geo.GeoPoint;
import app.guide.pager2.PageItem;
import guide.photo.PhotoViewerFragment;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.journal2.EntryTimeCallback;
import app.journal3.JournalEntryListFragment;
import app.model2.TripGuideItem;
import app.poi3.JournalQueries;
import app.poi3.JournalStore;
import app.poi3.Poi;
import app.time.TimeUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;

public class JournalPicturesFragment extends PhotoViewerFragment implements EntryTimeCallback {

    // Marks the journal entry of the picture as removed and drops its id from the arguments
    @Override
    public final boolean isPictureAvailable(String str) {
        // The entry is found by its image file name. Nothing further happens when no entry
        // matches.
        TripDatabase databaseInstance = getDateHelper();
        TripGuideItem fetchItemByImageName = JournalQueries.findByImageFileName(str, databaseInstance);
        String stringCheckCondition = null;
        if (fetchItemByImageName != null) {
            String stringImageNameCheckCondition = fetchItemByImageName.localKey;
            // The local image file is deleted before the row update, so it is gone even if the
            // update then changes no rows.
            JournalQueries.deleteImageFile(databaseInstance.appContext, stringImageNameCheckCondition);
            ContentValues cv = new ContentValues();
            // This is a soft delete: the row stays, and getPictures filters it out through
            // zremoved=0.
            cv.put("zremoved", "1");
            cv.put("ZUPDATEDAT", Long.valueOf(TimeUtils.nowSeconds()));
            // The uid is kept only when at least one row was actually updated. Otherwise the
            // argument list below is left alone.
            if (databaseInstance.update2("ZJOURNALENTRY", "ZJOURNALENTRY.zidlocal=?",cv, new String[]{fetchItemByImageName.uid}) > 0) {
                stringCheckCondition = fetchItemByImageName.uid;
            }
        }
        // Every path returns true, whether or not anything was removed.
        if (AppUtils.isBlank(stringCheckCondition)) {
            return true;
        }
        // Rebuilds the id list without the removed uid, compared case-insensitively. For example,
        // ["A1","b2"] with uid "a1" becomes ["b2"].
        ArrayList<String> tmp = new ArrayList<>();
        Bundle b = getArguments();
        ArrayList<String> arr = b.getStringArrayList("KY_JEIDLOCAL");
        if(arr != null) {
            for (String id : arr) {
                if (!stringCheckCondition.equalsIgnoreCase(id)) {
                    tmp.add(id);
                }
            }
            // When no ids are left, the key is removed rather than stored as an empty list.
            if (tmp.isEmpty()) {
                b.remove("KY_JEIDLOCAL");
            } else {
                b.putStringArrayList("KY_JEIDLOCAL", tmp);

            }
        }
        return true;
    }

    @Override
    public boolean canDelete() {
        return true;
    }

    @Override
    public final boolean canShare() {
        return true;
    }

    @Override
    public final boolean isPictureDownloaded(String str) {
        // Only checks that a journal row with this file name exists. The file on disk isn't
        // examined.
        return JournalQueries.findByImageFileName(str, getDateHelper()) != null;
    }

    @Override
    public final void loadPicture(PageItem pageItem) {
        super.loadPicture(pageItem);
        // Instances of JournalEntryListFragment keep whatever button visibility the base class
        // set.
        if(!(this instanceof JournalEntryListFragment)) {
            // level holds the entry's ZCREATORID, set in getPictures. The edit caption button
            // shows only when it equals the user's share id.
            if ((pageItem.level) == UserPreferences.getShareId(getContext())) {
                editCaptionButton.setVisibility(View.VISIBLE);
            } else {
                editCaptionButton.setVisibility(View.GONE);
            }
        }
        if(!(this instanceof JournalEntryListFragment)) {
            // The delete button follows the same creator check.
            if ((pageItem.level) == UserPreferences.getShareId(getContext())) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void openMap(String str, double d, double d2) {
        BaseDao databaseInstance = getDateHelper();
        ContentValues cv = new ContentValues();
        cv.put("ZLATITUDE", Double.valueOf(d));
        cv.put("ZLONGITUDE", Double.valueOf(d2));
        // The coordinates are written to every entry with this image file name, and the updated
        // row count is ignored.
        databaseInstance.update2("ZJOURNALENTRY"," ZIMAGEFILENAME = ? ", cv, new String[]{str});
    }

    @Override
    public final void onDownloadStarted(String str) {
        // Task type 0 fetches the picture again into the journal folder.
        AppExecutors.runDisk(new PictureDownloadTask(this, str, 0));
    }

    @Override
    public final void onSavePicture(String str) {
        // Saving is skipped for a blank name or an unavailable fragment. onDownloadStarted has no
        // such guard.
        if (!GuideUtilsKt.isFragmentUnavailable(this) && !AppUtils.isBlank(str)) {
            AppExecutors.runDisk(new PictureDownloadTask(this, str, 1));
        }
    }

    @Override
    public final void onResult(String result, boolean status) {
        // Forwards to the parent fragment first and falls back to the activity, reaching at most
        // one receiver.
        Fragment parent = this.getParentFragment();
        if(parent instanceof EntryTimeCallback) {
            ((EntryTimeCallback)parent).onResult(result, status);
            return;
        }
        FragmentActivity activity = this.getActivity();
        if(activity instanceof EntryTimeCallback) {
            ((EntryTimeCallback)activity).onResult(result, status);
        }
    }

    @Override
    public List getPictures() {
        // The list is returned even when the query fails, holding whatever items were added before
        // the exception.
        ArrayList<PageItem> arrayList = new ArrayList<>();
        try {
            BaseDao databaseInstance = getDateHelper();
            // Selects non-removed entries of type "picture" with a non-empty image name, in
            // journals with ZISMAIN=1, narrowed by the user-scope clause and ordered by ztime
            // descending.
            try (Cursor cursor = databaseInstance.rawQuery2(" select  ZJOURNALENTRY.ZIDLOCAL as ZJOURNALENTRY_ZIDLOCAL,ZJOURNALENTRY.ZIMAGEFILENAME as ZJOURNALENTRY_ZIMAGEFILENAME ,ZJOURNALENTRY.ZCREATORID as ZJOURNALENTRY_ZCREATORID " +
                            " from ZJOURNALENTRY  left join zjournal on zjournal.zidlocal=ZJOURNALENTRY.ZJOURNALIDLOCAL " +
                            " where  ZJOURNAL.ZISMAIN=1 " +
                            " AND ZJOURNALENTRY.zremoved=0 " +
                            " AND ifnull(ZJOURNALENTRY.ZIMAGEFILENAME,'')!='' " +
                            " and ZJOURNALENTRY.ztype = ? " + JournalStore.userScopeClause(databaseInstance.appContext) +
                            " order by " +
                            " ZJOURNALENTRY.ztime desc ",
                    new String[]{"picture"})) {
                Bundle argument = getArguments();
                // When this is blank, currentSelection is left as it was.
                String stringJournalEntryId = GuideUtilsKt.getStringOrDefault("KY_JEIDLOCAL1", "", argument);
                boolean journalEntryIdIsEmpty = AppUtils.isBlank(stringJournalEntryId);
                while (cursor != null && cursor.moveToNext()) {
                    // The cursor position, starting at 0, becomes the page index, so indices
                    // follow the newest-first order.
                    PageItem pageItem = new PageItem(cursor.getPosition(), d_2.getString("ZJOURNALENTRY_ZIMAGEFILENAME", cursor));
                    (pageItem).level = d_2.getInt("ZJOURNALENTRY_ZCREATORID", cursor);
                    arrayList.add(pageItem);
                    // The match is case-insensitive. If several rows match, the last one wins.
                    if (!journalEntryIdIsEmpty && stringJournalEntryId.equalsIgnoreCase(d_2.getString("ZJOURNALENTRY_ZIDLOCAL", cursor))) {
                        this.currentSelection = cursor.getPosition();
                    }
                }
            }
            return arrayList;
        } catch (Exception exception) {
            return arrayList;
        }
    }

    @Override
    public final GeoPoint getPictureLocation() {
        // The location comes from the inherited poiId, not from the current picture.
        return Poi.findPoiLocation(poiId, getDateHelper());
    }

    @Override
    public final void hideEditCaption() {
        // Always makes the edit caption button visible and attaches a click handler with code 26.
        editCaptionButton.setVisibility(View.VISIBLE);
        editCaptionButton.setOnClickListener(new ButtonClickHandler(this, 26));
    }

}
