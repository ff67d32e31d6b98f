/*
 * Runs one of three background jobs picked by mode, and onPostExecute reads the value that
 * doInBackground returns for the same mode. Mode 0 prepares a file from a path for an activity and
 * shows the result if the activity is still available. Mode 1 loads a category's articles and
 * keeps those with a description or entries, then starts a tree loader, a map task or a list
 * dialog. Any other mode builds a ListState of visits with period headers for a trip and publishes
 * it to the owning view model. Each mode casts owner and argument to its own types, so a
 * mismatched mode fails with a ClassCastException.
 */
package app.guide3;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;

import guide.GuideTreeArticleListDialog;
import articletree.ArticleTreeLoader;
import app.ui.BaseTask;
import browse.TimePeriod;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import viewmodel3.AppContextViewModel;
import viewmodel3.ListState;
import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.guide.article.MapDataTask;
import app.guide.article.SearchArticleFragment;
import app.diff3.KeyValue;
import app.guide.store.TripDatabase;
import app.tasks.SqlBuilder;
import util.AppUtils;
import app.visit2.Visit;

public final class GuideBackgroundTask extends BaseTask {
    /**
     * Picks the branch in both doInBackground and onPostExecute, so one instance always takes the
     * same path in both.
     */
    public final int mode;
    /**
     * In mode 0 it is passed to the prepare call, in mode 1 it is the category joined into the
     * query and handed on to the loader or dialog, and otherwise it is the category filter for the
     * visit query.
     */
    public final int code;
    /**
     * A path String in mode 0, the dialog title String in mode 1, and a Trip in every other mode.
     */
    public final Object argument;
    /**
     * Passed to the prepare call in mode 0, chooses the fragment manager for the list dialog in
     * mode 1, and is given to each Visit otherwise.
     */
    public final boolean flag;
    /**
     * Must be a FragmentActivity in mode 0, a SearchArticleFragment in mode 1 and an
     * AppContextViewModel otherwise.
     */
    public final Object owner;

    public GuideBackgroundTask(Object owner, int code, Object argument, boolean flag, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.code = code;
        this.argument = argument;
        this.flag = flag;
    }

    /**
     * Always uses mode 0, so owner must be an activity and argument a path.
     */
    public GuideBackgroundTask(int code, String argument, boolean flag, FragmentActivity owner) {
        this.mode = 0;
        this.code = code;
        this.argument = argument;
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground() {
        switch (mode) {
            case 0: {
                String path = (String) argument;
                Context applicationContext = ((FragmentActivity) owner).getApplicationContext();
                return com.bumptech.glide.d_2.prepareEpub(code, applicationContext, path, flag);
            }
            case 1: {
                StringBuilder categoryQueryBuilder = new StringBuilder();
                String categoryQueryContent = SqlBuilder.join(code, "", categoryQueryBuilder);
                SearchArticleFragment searchArticleFragment = (SearchArticleFragment) owner;
                ArrayList<ArticleItem> list = ArticleQueries.getArticles(categoryQueryContent, searchArticleFragment.getDateHelper());
                // Unwanted items are collected first and removed afterwards, because removing from
                // the list inside the for-each loop would throw ConcurrentModificationException.
                ArrayList<ArticleItem> invalidList = new ArrayList<>();
                TripDatabase tripDatabase = searchArticleFragment.getDateHelper();
                for (ArticleItem articleItem : list) {
                    boolean hasContent = ArticleDescription.hasDescription(articleItem.id, tripDatabase);
                    boolean hasVisit = ArticleItem.hasEntries("" + articleItem.id, tripDatabase);
                    // An article is dropped only when it has neither a description nor any entry.
                    // For example, one with entries but no description stays.
                    if (!hasContent && !hasVisit) {
                        invalidList.add(articleItem);
                    }
                }
                Iterator<ArticleItem> iterator = invalidList.iterator();
                while (iterator.hasNext()) {
                    // remove(Object) deletes the first equal element. The filtered list is
                    // returned even when it ends up empty, and onPostExecute handles that case.
                    list.remove(iterator.next());
                }
                return list;
            }
            default: {
                AppContextViewModel appContextViewModel = (AppContextViewModel) owner;
                int categoryFilterId = code;
                Trip categoryTrip = (Trip) argument;
                boolean mWifiRequire = flag;
                ListState listState = new ListState();
                ArrayList<Object> poiObjectListDataList = new ArrayList<>();
                int offset = 0;
                // Visits are reviewable only in a trip with review activities whose booking is not
                // locked (as the visit dialog's rating check).
                boolean syncTrip = !categoryTrip.isBookingLocked && categoryTrip.hasReviewActivities;
                try (Cursor cursor = VisitDao.queryVisitDetails(categoryFilterId, categoryTrip.primaryKey,
                        TripDatabase.getInstance(appContextViewModel.context))) {
                    ArrayList<Integer> periodTypeList = new ArrayList<>();
                    String previousTypeName = null;
                    // -500 lies outside every valid latitude and longitude, so the first added
                    // visit can tell that it has no predecessor.
                    double previousLatitude = -500.0;
                    double previousLongitude = -500.0;
                    int previousSequence = -1;
                    // Visits take the current listId, and the counter advances only after a
                    // plannable visit. For example, plannable, non-plannable, plannable rows get
                    // ids 1, 2, 2.
                    int listId = 1;
                    // The loop also ends as soon as the view model stops running, and the rows
                    // read so far are still published.
                    while (cursor != null && cursor.moveToNext() && appContextViewModel.isRunning()) {
                        int currentPeriodType = com.bumptech.glide.d_2.getInt("ZPERIODTYPE_ZIDMTRIP", cursor);
                        Visit plan = new Visit(categoryFilterId, listId, offset, false, syncTrip, mWifiRequire, cursor,
                                appContextViewModel.context);
                        // A header is added only the first time a period type has a visit with
                        // lastIndex above 0 and content, and only for types that are not hidden.
                        // Visits of hidden types are still listed, but without a header.
                        if (!periodTypeList.contains(currentPeriodType) && plan.lastIndex > 0 && plan.hasContent()
                                && TimePeriod.isNotHidden(currentPeriodType)) {
                            // The header is keyed by the negated period type.
                            Visit periodHeader = new Visit(-currentPeriodType);
                            periodHeader.isHeader = true;
                            periodHeader.name = com.bumptech.glide.d_2.getString("ZPERIODTYPE_ZNAME", cursor);
                            periodHeader.periodTypeId = currentPeriodType;
                            periodHeader.categoryId = categoryFilterId;
                            periodHeader.isPeriodHeader = true;
                            periodTypeList.add(Integer.valueOf(currentPeriodType));
                            poiObjectListDataList.add(periodHeader);
                        }
                        String areaName = com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor);
                        // This is the same test as the header test, so a period's header is always
                        // placed before its first listed visit.
                        if (plan.lastIndex >= 1 && plan.hasContent()) {
                            // Each listed visit records the position, coordinates and type of the
                            // visit listed just before it. The first one gets the -500 and -1
                            // starting values.
                            plan.previousLatitude = previousLatitude;
                            plan.previousLongitude = previousLongitude;
                            plan.previousSequence = previousSequence;
                            plan.previousTypeName = previousTypeName;
                            poiObjectListDataList.add(plan);
                            previousSequence = plan.lastIndex;
                            previousLatitude = plan.latitude;
                            previousLongitude = plan.longitude;
                            previousTypeName = plan.typeName;
                            if (VisitDao.isPlannableType(plan.type)) {
                                listId++;
                            }
                            if (!AppUtils.isBlank(areaName)) {
                                // offset counts every row with an area name, whether it was added
                                // or not, and each visit receives the count of earlier such rows.
                                // Example: area rows A, blank, B get offsets 0, 1, 1 and a
                                // list position of 2.
                                offset++;
                            }
                        } else if (!AppUtils.isBlank(areaName)) {
                            offset++;
                        }
                    }
                } catch (Exception e) {
                    // the rows read before the failure are still returned
                }
                // position is set to the number of rows with an area name read before the loop
                // ended.
                listState.position = offset;
                listState.items = poiObjectListDataList;
                return listState;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 0: {
                KeyValue categoryAndId = (KeyValue) obj;
                FragmentActivity activity = (FragmentActivity) owner;
                // If the activity has gone, nothing is shown and the prepared result is discarded.
                if (GuideUtilsKt.isActivityUnavailable(activity)) {
                    return;
                }
                com.bumptech.glide.d_2.showEpub(categoryAndId, activity);
                return;
            }
            case 1: {
                ArrayList<ArticleItem> articleList = (ArrayList<ArticleItem>) obj;
                String dialogTitle = (String) argument;
                SearchArticleFragment searchArticleFragment = (SearchArticleFragment) owner;
                // A gone fragment or a null list ends here without any further action.
                if (GuideUtilsKt.isFragmentUnavailable(searchArticleFragment) || articleList == null) {
                    return;
                }

                if (AppUtils.isEmptyList(articleList)) {
                    // When no article is left, the tree loader is started in mode 2 with the
                    // category code and the title.
                    AppExecutors.runDisk(new ArticleTreeLoader(searchArticleFragment, code, dialogTitle, 2));
                    return;
                }

                if (articleList.size() == 1) {
                    ArticleItem singleArticle = articleList.get(0);
                    // When exactly one article is left, the map task opens it directly instead of
                    // showing a list.
                    AppExecutors.runDisk(new MapDataTask(searchArticleFragment, singleArticle, 0));
                    return;
                }

                if (!articleList.isEmpty()) {
                    // With several articles, the dialog receives the title, the category code and
                    // the MODE_KEY integer from the fragment arguments, but not the list itself.
                    // flag chooses getChildManagerSafe over the plain child manager.
                    GuideTreeArticleListDialog.show(dialogTitle, code,
                            GuideUtilsKt.getIntArgument(searchArticleFragment.getArguments(), "MODE_KEY"),
                            flag ? searchArticleFragment.getChildManagerSafe() : searchArticleFragment.getChildFragmentManager());
                }
                return;
            }
            default: {
                ListState listState = (ListState) obj;
                ((AppContextViewModel) owner).publish(listState);
                return;
            }
        }
    }
}
