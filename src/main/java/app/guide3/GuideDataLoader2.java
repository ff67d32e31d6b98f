/*
 * Runs one guide lookup against the trip database in the background and then shows its result on
 * the activity; mode picks which lookup runs. doInBackground returns an article description (mode
 * 0), a 200/201 code saying whether the subject has POIs (mode 1), article text (mode 2), a
 * destination's main data (mode 3), or a picture share intent for any other mode. onPostExecute
 * casts obj back to the type that the same mode returned. Mode 1 can start a new mode-2 loader for
 * the same item. Modes 0 and 4 show a waiting dialog in onPreExecute, and onPostExecute hides it
 * only when the activity is still available.
 */
package app.guide3;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import browse.BrowseSource;
import com.bumptech.glide.d_2;
import com.velbevik.dao.model.container.travel.TripItemType;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.concurrent.AppExecutors;
import app.poi3.ArticleDescription;
import app.poi3.ArticleQueries;
import app.poi3.SubjectItem;
import app.cosmos.util.AppUtils2;
import progress.WaitingDialogFragment;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.ui.BaseTask;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.webdialog.WebDialogFragment;

/**
 * The three final fields are set once and read by all three callbacks, so the background and UI
 * steps of one instance always agree on mode and item.
 */
public final class GuideDataLoader2 extends BaseTask {
    public final FragmentActivity activity;
    public final int itemId;
    /**
     * Selects the branch in every callback; any value other than 0 to 3 runs the picture-share
     * branch, including 4.
     */
    public final int mode;

    /**
     * Stores the same three fields as the constructor that takes the activity first; the two
     * overloads differ only in argument order.
     */
    public GuideDataLoader2(int itemId, FragmentActivity fragmentActivity, int mode) {
        this.mode = mode;
        this.itemId = itemId;
        this.activity = fragmentActivity;
    }

    /**
     * Produces the object that onPostExecute later receives as obj; each mode returns a different
     * type, so mode must select the matching branch in both methods.
     */
    @Override // app.ui.BaseTask
    public final Object doInBackground() {
        int mode = this.mode;
        FragmentActivity fragmentActivity = this.activity;
        int itemId = this.itemId;
        switch (mode) {
            case 0:
                // Stays 0 when itemId < 1; otherwise it becomes -1 and stays -1 if the key is
                // blank, the cursor is null, there is no row, or the query throws.
                int articleId = 0;
                BaseDao baseDao = TripDatabase.getInstance(fragmentActivity.getApplicationContext());
                if (itemId >= 1) {
                    // -1 when no article matches the item
                    articleId = -1;
                    // A blank key skips the query, so articleId stays -1.
                    String articleKey = com.google.android.gms.internal.firebase_auth_api.a_2.k(itemId, "");
                    if (!AppUtils.isBlank(articleKey)) {
                        try {
                            // The key is appended to the WHERE clause, and column 0 is the
                            // article's primary key.
                            Cursor articleCursor = baseDao.rawQuery2("SELECT z_pk FROM ZARTICLE WHERE  zidmtrip=" + articleKey, null);
                            if (articleCursor != null) {
                                int foundId = -1;
                                try {
                                    if (articleCursor.moveToFirst()) {
                                        foundId = articleCursor.getInt(0);
                                    }
                                } catch (Throwable e) {
                                    // Closes the cursor on failure, keeps any close error as
                                    // suppressed, then rethrows; the outer catch swallows it, so
                                    // articleId keeps -1.
                                    try {
                                        articleCursor.close();
                                    } catch (Throwable closeError) {
                                        e.addSuppressed(closeError);
                                    }
                                    throw e;
                                }
                                articleCursor.close();
                                articleId = foundId;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // The lookup runs even for id 0 or -1; onPostExecute treats a null result or blank
                // HTML as nothing to show.
                return ArticleDescription.findDescription(articleId, baseDao);
            case 1:
                // 200 opens the guide list, 201 falls back to the subject's article text
                return SubjectItem.hasPoiForSubject(itemId, TripDatabase.getInstance(fragmentActivity.getApplicationContext())) ? 200 : 201;
            case 2:
                TripDatabase tripDatabase = TripDatabase.getInstance(fragmentActivity.getApplicationContext());
                String articleText = null;
                // When itemId < 1 there is no query and the result is null.
                if (itemId >= 1) {
                    try {
                        Cursor textCursor = ArticleQueries.queryArticleText(itemId, tripDatabase);
                        if (textCursor != null) {
                            String text = null;
                            try {
                                if (textCursor.moveToFirst()) {
                                    text = textCursor.getString(0);
                                }
                            } catch (Throwable e) {
                                try {
                                    textCursor.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                                throw e;
                            }
                            textCursor.close();
                            // Returns column 0 of the first row, or null when the cursor has no
                            // rows; a thrown error also ends with null below.
                            return text;
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return articleText;
            case 3:
                BaseDao destinationDao = TripDatabase.getInstance(fragmentActivity.getApplicationContext());
                String destinationData = null;
                try {
                    // Joins trip-role relations to voyages and destinations, keeps main rows
                    // (zismain=1) for the given trip item id, and aliases the data column as
                    // ZTIDES_ZDATA so the decryption call can read it by name.
                    Cursor destinationCursor = destinationDao.rawQuery2("SELECT ZTI_DESTINATION.ZDATA as ZTIDES_ZDATA FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID " + BaseDao.tripRoleRelationJoin(TripItemType.DESTINATION) + " left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  WHERE  ZTI_TRIPROLE_RELATION.zismain=1  and ZTI_RELATION.ZTRIPITEMID =" + itemId, null);
                    if (destinationCursor != null) {
                        String data = null;
                        try {
                            if (destinationCursor.moveToFirst()) {
                                String string = destinationCursor.getString(0);
                                // Values of two characters or fewer skip decryption and leave
                                // null: a 2-character value returns null, while a 3-character
                                // value is decrypted.
                                if (string != null && string.length() > 2) {
                                    data = d_2.getDecryptedString("ZTIDES_ZDATA", destinationCursor, destinationDao.appContext);
                                }
                            }
                        } catch (Throwable e) {
                            try {
                                destinationCursor.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                            throw e;
                        }
                        destinationCursor.close();
                        return data;
                    }
                } catch (Throwable ignored) {
                }
                return destinationData;
            default:
                Context applicationContext = fragmentActivity.getApplicationContext();
                BaseDao pictureDao = TripDatabase.getInstance(applicationContext);
                // Starts as ""; a failed query or an empty cursor keeps "", while a found row
                // whose column is null sets it to null because hasRow is true.
                String picturePath = "";
                try {
                    // The left join keeps the POI row even when it has no picture, and the
                    // zpicture>0 test stops zero or negative ids from matching a picture.
                    Cursor pictureCursor = pictureDao.rawQuery2("select " + BaseDao.pictureImageSubquery() + " from zpoi  left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  where ZPOI.Z_PK=" + itemId, null);
                    if (pictureCursor != null) {
                        boolean hasRow = false;
                        String value = null;
                        try {
                            if (pictureCursor.moveToFirst()) {
                                hasRow = true;
                                value = pictureCursor.getString(0);
                            }
                        } catch (Throwable e) {
                            try {
                                pictureCursor.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                            throw e;
                        }
                        pictureCursor.close();
                        if (hasRow) {
                            picturePath = value;
                        }
                    }
                } catch (Throwable ignored) {
                }
                // The intent is built from the cache path even when picturePath is still "".
                return d_2.buildShareImageIntent(applicationContext, AppUtils2.buildCachePath(applicationContext, picturePath), null);
        }
    }

    @Override // app.ui.BaseTask
    public void onPreExecute() {
        // Modes 0 and 4 show a waiting dialog; mode 4 then runs the default branches of the other
        // two methods, whose share branch hides it.
        switch (this.mode) {
            case 0:
                WaitingDialogFragment.showForCode(56500, this.activity);
                return;
            case 4:
                WaitingDialogFragment.showForCode(56300, this.activity);
                return;
            default:
                return;
        }
    }

    @Override // app.ui.BaseTask
    public final void onPostExecute(Object obj) {
        int mode = this.mode;
        FragmentActivity fragmentActivity = this.activity;
        int itemId = this.itemId;
        switch (mode) {
            case 0:
                ArticleDescription articleDescription = (ArticleDescription) obj;
                // If the activity is unavailable, this returns before hiding the dialog.
                if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
                    return;
                }
                WaitingDialogFragment.hide(fragmentActivity);
                // A null description or blank HTML ends here, so nothing is logged or shown.
                if (articleDescription == null || AppUtils.isBlank(articleDescription.textHtml)) {
                    return;
                }
                String subject = articleDescription.subject;
                // The view is logged only when there is HTML to show.
                Analytics.logItemView(fragmentActivity.getApplicationContext(), articleDescription.articleId, subject);
                // The base URL points at the graphics directory, so relative resources in the HTML
                // load from there.
                WebDialogFragment.showWithData(articleDescription.subject, articleDescription.textHtml, "file://" + StoragePaths.getInstance(fragmentActivity.getApplicationContext()).graphicsDir(), false, fragmentActivity.getSupportFragmentManager());
                return;
            case 1:
                Integer result = (Integer) obj;
                if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
                    return;
                }
                int intValue = result;
                // 200 opens the guide list for the subject; 201 queues a mode-2 loader for the
                // same item and activity on the disk executor, and that loader's onPostExecute
                // shows the text.
                if (intValue == 200) {
                    GuideBrowserListActivity.start(itemId, BrowseSource.GUIDE, fragmentActivity);
                    return;
                }
                if (result.intValue() == 201 && !GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
                    AppExecutors.runDisk(new GuideDataLoader2(itemId, fragmentActivity, 2));
                }
                return;
            case 2:
                String articleText = (String) obj;
                if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
                    return;
                }
                // The text is shown with no title, and its base URL is the data directory's
                // "/files" folder.
                WebDialogFragment.showWithData("", articleText, "file://" + StoragePaths.getInstance(fragmentActivity.getApplicationContext()).dataDir() + "/files", false, fragmentActivity.getSupportFragmentManager());
                return;
            case 3:
                String destinationData = (String) obj;
                // A blank or null result shows nothing.
                if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity) || AppUtils.isBlank(destinationData)) {
                    return;
                }
                WebDialogFragment.showWithData("", destinationData, "file://" + StoragePaths.getInstance(fragmentActivity.getApplicationContext()).graphicsDir(), false, fragmentActivity.getSupportFragmentManager());
                return;
            default:
                Intent intent = (Intent) obj;
                if (GuideUtilsKt.isFragmentActivityUnavailable(fragmentActivity)) {
                    return;
                }
                // The share is logged with id -1, then the dialog is hidden before the intent is
                // started.
                Analytics.logShare(fragmentActivity.getApplicationContext(), -1, "picture");
                WaitingDialogFragment.hide(fragmentActivity);
                d_2.startShareIntent(intent, fragmentActivity);
                return;
        }
    }

    /**
     * Same fields as the first constructor, taking the activity first.
     */
    public GuideDataLoader2(FragmentActivity fragmentActivity, int itemId, int mode) {
        this.mode = mode;
        this.activity = fragmentActivity;
        this.itemId = itemId;
    }
}
