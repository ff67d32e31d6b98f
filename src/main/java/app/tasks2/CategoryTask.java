/*
 * Runs a browser fragment's category work off the main thread in one of two modes chosen by type.
 * Type 0 asks the fragment whether its date filter is closed; the Boolean it returns is what
 * onTaskResult casts, and that method restyles the sort title and subtitle with it if the fragment
 * is still available. Any other type marks every category row selected and does nothing
 * afterwards.
 */
package app.tasks2;

import app.ui.BaseTask;

import android.content.ContentValues;

import app.util.GuideHelpers;

import app.browse.list.BaseBrowserFragment;

import app.guide.utils.GuideUtilsKt;

import app.guide.store.TripDatabase;

import app.guide.store.BaseDao;

/**
 * Background work for a browser fragment: type 0 checks the date filter state,
 * any other type marks all categories as selected.
 */
public final class CategoryTask extends BaseTask {
    public final int type;
    public final BaseBrowserFragment fragment;

    @SuppressWarnings("SameParameterValue")
    public CategoryTask(BaseBrowserFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object runInBackground() {
        switch (type) {
            case 0:
                return fragment.isClosedForDate(TripDatabase.getInstance(fragment.getContext()));
            default:
                BaseDao dao = fragment.getDateHelper();
                ContentValues values = new ContentValues();
                values.put("ZISSELECTED", 1);
                // Only rows whose ZISSELECTED is 0 are rewritten to 1, so rows that are already
                // selected are left alone.
                dao.update2("zcategory", "   ZISSELECTED=0", values, null);
                break;
        }
        return null;
    }

    @Override
    public void onTaskResult(Object bool) {
        switch (type) {
            case 0:
                Boolean isNotClosed = (Boolean) bool;
                BaseBrowserFragment f = fragment;
                if (!GuideUtilsKt.isFragmentUnavailable(f)) {
                    boolean isClosed = isNotClosed;
                    GuideHelpers.applyFilterIconStyle(f.sortTitleView, f.sortSubtitleView, isClosed, false);
                }
                break;
            default:
        }

    }
}
