/*
 * Supplies list data and RecyclerView setup for several screens: type picks the branch and owner
 * is the object that branch casts to, so the two must match or a ClassCastException follows.
 * newList builds input-free lists for types 0 to 2, newListFor builds lists from an argument
 * (query, subject or selection flag) for types 3 to 6, and other types fall through to
 * PresenterBinding. onAttached configures the RecyclerView per type and onDetached runs follow-up
 * work, for types 1 and 3 reading the presenter's current list. Exceptions inside cursor blocks
 * are swallowed, so callers get the rows read before the failure, possibly none.
 */
package app.itinerary;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.IntensityItem;
import app.article.ArticleListItem;
import app.background.task.PhotoRequest;
import app.calendar.DateChangeListener;
import app.concurrent.AppExecutors;
import app.cosmos.util.RecyclerSetup;
import app.guide.article.SearchArticleFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideBackgroundTask;
import app.journal6.JournalItem;
import app.locale.UserPrefs;
import app.location.LocationCache;
import app.location2.BaseFragment;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.poi3.CategoryQueries;
import app.poi3.JournalStore;
import app.poi3.Poi;
import app.list.ListItemDiffable;
import app.reviews.ReviewFragment;
import app.searchpoi.PoiSearchItem;
import app.searchpoi.SearchPoiFragment;
import guide.GuideTreeArticleListFragment;
import app.tasks.ItemTask;
import app.transport.SpacingItemDecoration;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;
import com.velbevik.view.journal.main.JournalMainFragment;
import com.velbevik.view.more.help.MorePanelHelpFragment;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.list.PresenterBinding;

public final class GeniusDataLoader extends PresenterBinding {
    /**
     * Screen object for the current type; each branch casts it to its own class.
     */
    public final Object owner;
    /**
     * Branch selector from 0 to 6; other values reach only the superclass defaults or do nothing.
     */
    public final int type;

    public GeniusDataLoader(Object obj, int i) {
        super();
        this.type = i;
        this.owner = obj;
        // presenter and listener are built around this binding with variant 2; onDetached later
        // reads presenter back as a PhotoRequest.
        this.presenter = new PhotoRequest(this, 2);
        this.listener = new DateChangeListener(this, 2);
    }

    @Override
    public ArrayList newListFor(Object arg) {
        switch (this.type) {
            case 3: {
                String query = (String) arg;
                ArrayList<ArticleListItem> arrayList = new ArrayList<>();
                // try-with-resources closes the cursor even when a row conversion throws; a null
                // cursor yields an empty list.
                try (Cursor cursor = ArticleItem.queryArticles(false, query, null,
                        TripDatabase.getInstance(((SearchArticleFragment) this.owner).getContext()))) {
                    while (cursor != null && cursor.moveToNext()) {
                        arrayList.add(new ArticleListItem(cursor));
                    }
                } catch (Exception unused) {
                }
                return arrayList;
            }
            case 4: {
                String subject = (String) arg;
                GuideTreeArticleListFragment articleSubjectListFragment = (GuideTreeArticleListFragment) this.owner;
                ArrayList arrayList;
                if (subject == null) {
                    arrayList = new ArrayList<>();
                } else {
                    arrayList = ArticleQueries.queryArticles(subject, TripDatabase.getInstance(articleSubjectListFragment.getContext()));
                    // Runs on the same list instance that is returned, so any in-place change it
                    // makes reaches the caller.
                    articleSubjectListFragment.filterVisible(arrayList);
                }
                return arrayList;
            }
            case 5: {
                Boolean selected = (Boolean) arg;
                JournalMainFragment journalMainFragment = (JournalMainFragment) this.owner;
                ArrayList<JournalItem> arrayList = new ArrayList<>();
                try (Cursor query = JournalStore.queryJournalSummaries(journalMainFragment.getDateHelper())) {
                    Context context = journalMainFragment.getContext();
                    DateTimeFormatter longDateFormatter = AppUtils.getLongDateFormatter(context);
                    int shareId = UserPreferences.getShareId(context);
                    while (query != null && query.moveToNext()) {
                        // Each item gets its cursor position, so items are numbered 0, 1, 2 in
                        // query order, plus the share id and date formatter read once before the
                        // loop.
                        JournalItem item = new JournalItem(query.getPosition(), shareId, longDateFormatter, query);
                        // A null flag counts as false, so every item is unselected unless arg is
                        // true.
                        item.selected = selected != null && selected;
                        arrayList.add(item);
                    }
                } catch (Exception unused) {
                }
                return arrayList;
            }
            case 6: {
                String name = (String) arg;
                SearchPoiFragment searchPoiFragment = (SearchPoiFragment) this.owner;
                // Stays empty when the name is blank or matches the search hint ignoring case, for
                // example the hint typed in capitals.
                ArrayList<PoiSearchItem> arrayList = new ArrayList<>();
                // The hint text is not a real search term
                if (!AppUtils.isBlank(name) && !name.equalsIgnoreCase(searchPoiFragment.getString(R.string.Search_Poi_or_street_by_name))) {
                    Context context = searchPoiFragment.getContext();
                    try (Cursor cursor = RecyclerSetup.queryPoisByName(name, false, TripDatabase.getInstance(context))) {
                        AppSettings.getInstance(context);
                        // The isNewUser setting and the most recent cached location are read once
                        // and passed to every PoiSearchItem built from the cursor.
                        boolean metricUnits = AppSettings.getInstance(searchPoiFragment.getContext()).isNewUser;
                        Location location = LocationCache.instance.getRecentLocation();
                        while (cursor != null && cursor.moveToNext()) {
                            arrayList.add(new PoiSearchItem(metricUnits, location, cursor, context));
                        }
                    } catch (Exception unused) {
                    }
                }
                return arrayList;
            }
            default:
                return super.newListFor(arg);
        }
    }

    @Override
    public void onAttached(RecyclerView recyclerView) {
        switch (this.type) {
            case 1:
                RecyclerSetup.setup(recyclerView, false, 1, ((MorePanelHelpFragment) this.owner).getContext());
                return;
            case 2:
                RecyclerSetup.setup(recyclerView, false, 1, ((ReviewFragment) this.owner).getContext());
                return;
            case 3:
                RecyclerSetup.setup(recyclerView, false, 1, ((SearchArticleFragment) this.owner).getContext());
                return;
            case 4:
                RecyclerSetup.setup(recyclerView, false, 1, ((GuideTreeArticleListFragment) this.owner).getContext());
                return;
            case 5: {
                final JournalMainFragment fragment = (JournalMainFragment) this.owner;
                RecyclerSetup.setup(recyclerView, true, 2, fragment.getContext());
                // Both sizes are cast to int, dropping any fractional pixel, before they build the
                // decoration.
                int dpToPx = (int) AppUtils.dpToPx(70, recyclerView.getContext().getResources().getDisplayMetrics());
                int dimension = (int) recyclerView.getContext().getResources().getDimension(R.dimen.dip_margin_left_nav);
                final SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(dpToPx, dimension, 3);
                // An index of -1 appends the decoration after any already attached ones instead of
                // inserting it at a fixed position.
                recyclerView.addItemDecoration(spacingItemDecoration, -1);
                return;
            }
            case 6:
                RecyclerSetup.setup(recyclerView, false, 1, ((SearchPoiFragment) this.owner).getContext());
                return;
            default:
                return;
        }
    }

    @Override
    public void onDetached() {
        switch (this.type) {
            case 1: {
                PhotoRequest photoRequest = (PhotoRequest) this.presenter;
                // A missing presenter counts as an empty list; the follow-up runs only when the
                // value from liveData.d() holds exactly one item, so a list of two does nothing.
                List items = photoRequest == null ? new ArrayList<>() : (List) photoRequest.liveData.d();
                if (items != null && items.size() == 1) {
                    MorePanelHelpFragment morePanelHelpFragment = (MorePanelHelpFragment) this.owner;
                    ArticleListItem article = (ArticleListItem) items.get(0);
                    // A null first element is skipped; otherwise ItemTask with variant 14 runs on
                    // the disk executor with the fragment and that item.
                    if (article != null) {
                        AppExecutors.runDisk(new ItemTask(morePanelHelpFragment, article, 14));
                    }
                }
                return;
            }
            case 3: {
                BaseFragment searchArticleFragment = (SearchArticleFragment) this.owner;
                PhotoRequest photoRequest2 = (PhotoRequest) this.presenter;
                List items2 = photoRequest2 == null ? new ArrayList<>() : (List) photoRequest2.liveData.d();
                if (items2 != null && items2.size() == 1) {
                    ArticleListItem item = (ArticleListItem) items2.get(0);
                    // The background task is queued first, then the fragment navigates back, both
                    // only for a single result.
                    AppExecutors.runDisk(new GuideBackgroundTask(searchArticleFragment, item.getId(), item.title, true, 1));
                    searchArticleFragment.goBack();
                }
                return;
            }
            case 5: {
                JournalMainFragment journalMainFragment = (JournalMainFragment) this.owner;
                // The view is touched only while the fragment is still available; 8 is View.GONE.
                if (!GuideUtilsKt.isFragmentUnavailable(journalMainFragment)) {
                    journalMainFragment.noJournalEntryContainer.setVisibility(8);
                }
                return;
            }
            case 6: {
                View loadingView = ((SearchPoiFragment) this.owner).progressBar;
                // progressBar may be null, so it is checked before being made INVISIBLE, which
                // keeps its layout space.
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public ArrayList newList() {
        switch (this.type) {
            case 0: {
                ArrayList<IntensityItem> arrayList = new ArrayList<>();
                ItineraryGeniusActivity activity = (ItineraryGeniusActivity) this.owner;
                TripDatabase instance = TripDatabase.getInstance(activity.getApplicationContext());
                Context applicationContext = activity.getApplicationContext();
                // When the only-favorites preference is on and Poi.hasRowsFor reports rows, no
                // intensity items are built and the list is empty.
                if (UserPrefs.getInstance(applicationContext).getBoolean("KY_IS_ONLY_FAV", false) && Poi.hasRowsFor(instance)) {
                    return arrayList;
                }
                try (Cursor cursor = CategoryQueries.queryGeniusCategories(instance)) {
                    // Caches each category's stored intensity by key, so a category id repeated in
                    // the cursor reads preferences once.
                    HashMap<String, Float> hashMap = new HashMap<>();
                    while (cursor != null && cursor.moveToNext()) {
                        int categoryId = com.bumptech.glide.d_2.getInt("ZCATEGORY_ZIDMTRIP", cursor);
                        String key = "U_INTENSITY_" + categoryId;
                        Float f = hashMap.get(key);
                        if (f == null) {
                            // Example: category 7 with nothing stored gives key U_INTENSITY_7 and
                            // the default 2.5.
                            f = UserPrefs.getInstance(applicationContext).getFloat(key, 2.5f);
                            hashMap.put(key, f);
                        }
                        arrayList.add(new IntensityItem(categoryId, com.bumptech.glide.d_2.getString("ZCATEGORY_ZNAME", cursor), f));
                    }
                } catch (Exception unused) {
                }
                return arrayList;
            }
            case 1: {
                MorePanelHelpFragment morePanelHelpFragment = (MorePanelHelpFragment) this.owner;
                // No local list is built; the result of listArticles with the owner's date helper
                // is returned unchanged.
                return ArticleItem.listArticles(22, null, morePanelHelpFragment.getDateHelper());
            }
            case 2: {
                ArrayList<ListItemDiffable> arrayList2 = new ArrayList<>();
                ReviewFragment reviewFragment = (ReviewFragment) this.owner;
                int i = reviewFragment.poiId;
                // A poiId below 1, such as 0 or -1, skips the query and returns an empty list.
                if (i >= 1) {
                    try (Cursor cursor = Poi.queryReviews(i, TripDatabase.getInstance(reviewFragment.getContext()))) {
                        while (cursor != null && cursor.moveToNext()) {
                            // Row position becomes the item's id argument, and detail is set to an
                            // empty string.
                            ListItemDiffable review = new ListItemDiffable(cursor.getPosition());
                            review.title = com.bumptech.glide.d_2.getString("ZREVIEW_ZTEXT", cursor);
                            review.subtitle = com.bumptech.glide.d_2.getString("ZREVIEW_ZNAME", cursor);
                            review.detail = "";
                            // isSelected is true only for rows whose source type column equals 31.
                            review.isSelected = com.bumptech.glide.d_2.getInt("ZSOURCETYPE_ZIDMTRIP", cursor) == 31;
                            arrayList2.add(review);
                        }
                    } catch (Exception unused2) {
                    }
                }
                return arrayList2;
            }
            default:
                return super.newList();
        }
    }
}
