package app.guide.article;

import android.content.ContentValues;
import android.content.Context;

import androidx.fragment.app.Fragment;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;

import add.poi.AddPoiDialog;
import app.poi3.Poi;

import app.browse.list.BaseBrowserFragment;
import app.concurrent.AppExecutors;
import app.diff2.RowKey;
import app.poi3.CategoryQueries;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.tasks2.CategoryTask;
import app.guide.GuideController;
import util.counter.Counter;
import app.guide.category.CategoryCallback;
import app.guide.store.TripDatabase;
import app.travel.helpers.TripHelpers;
import app.trip.calendar.ItineraryViewModel;

import app.article.ArticleListItem;
import app.guide.utils.GuideUtilsKt;
import app.poi3.ArticleDescription;
import app.poi3.ArticleItem;
import app.poi3.ArticleQueries;
import app.tasks.SqlBuilder;
import app.ui.BaseTask;
import articletree.ArticleTreeLoader;
import guide.GuideTreeArticleListFragment;
import viewmodel.BaseViewModel;

/**
 * A background job on a screen or model, chosen by kind: target is what the job works for, arg
 * its input.
 * Kind 9 loads a model: its process step runs off the main thread and the result is published
 * through the model on the main thread.
 * Kind 0 opens the one article a search found as a page. Kind 8 opens a row of the article tree:
 * a row with no visible children, or with one, opens as a page; a larger one is drilled into.
 * Kind 3 toggles a tag of the tag list; kind 11 loads the point the add-POI dialog edits, kind 12
 * takes a picture for it; kind 13 loads the trip screen's main trip; kinds 26 to 28 are the POI
 * browser list's "display all" categories, "add it anyway" and first-trip reload.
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
            default:
        }
    }
}
