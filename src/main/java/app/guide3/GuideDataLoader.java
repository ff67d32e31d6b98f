/*
 * Looks up a subject's categories in two stages and shows a waiting dialog during each stage. Mode
 * 0 marks the subject's categories as selected and counts them. If there is more than one, it
 * opens the category filter dialog, and otherwise it starts a mode 1 loader for the same fragment
 * and subject. Mode 1 reads the subject's first count row and opens a point-of-interest dialog
 * when the count is at most 1, or the coupon list activity otherwise. A gone fragment or a null
 * result returns before the waiting dialog is dismissed.
 */
package app.guide3;

import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.coupon.GuideBrowserCouponListActivity;

import app.ui.BaseTask;
import app.guide.category2.CategoryFilterDialog;
import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.poi3.CategoryQueries;
import app.poi2.PoiDialogFragment;
import progress.WaitingDialogFragment;
import app.guide.store.TripDatabase;
import util.AppUtils;

public final class GuideDataLoader extends BaseTask {
    public final int mode;
    public final Fragment owner;
    public final int subjectId;

    public GuideDataLoader(Fragment owner, int subjectId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.subjectId = subjectId;
    }

    @Override
    public final Object doInBackground() {
        switch (mode) {
            case 0: {
                TripDatabase tripDatabase = TripDatabase.getInstance(owner.requireContext());
                int subjectId = this.subjectId;
                // The categories are marked with 1 before the count, so the flag is set whichever
                // branch follows.
                CategoryQueries.setSubjectCategoriesSelected(subjectId, 1, tripDatabase);
                boolean hasSubGroupCategoryList;
                try (Cursor cursor = CategoryQueries.countCategories(subjectId, tripDatabase)) {
                    // Only a count above 1 gives true. A count of 0 or 1, no row, or any error
                    // gives false, and false chains to the mode 1 stage.
                    hasSubGroupCategoryList = cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 1;
                } catch (Throwable e) {
                    hasSubGroupCategoryList = false;
                }
                return hasSubGroupCategoryList;
            }
            default: {
                int subjectId = this.subjectId;
                TripDatabase tripDatabase = TripDatabase.getInstance(owner.getContext());
                try (Cursor cursor = CategoryQueries.queryCategoryCounts(subjectId, tripDatabase)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // Returns the first row's three columns in order, but onPostExecute reads
                        // only the first of them. No row or a failed query gives null, and the UI
                        // step then does nothing.
                        return new Object[]{cursor.getInt(0), cursor.getString(1), cursor.getInt(2)};
                    }
                } catch (Throwable e) {
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (mode) {
            case 0: {
                Boolean hasSubGroupCategoryList = (Boolean) obj;
                Fragment owner = this.owner;
                if (GuideUtilsKt.isFragmentUnavailable(owner) || hasSubGroupCategoryList == null) {
                    return;
                }

                WaitingDialogFragment.dismissIfShown(owner);
                boolean booleanValue = hasSubGroupCategoryList;
                int subjectId = this.subjectId;
                if (booleanValue) {
                    FragmentManager fragmentManager = owner.getChildFragmentManager();
                    // Any earlier dialog under the same tag is removed first, so at most one
                    // filter dialog is added.
                    ActionDialogFragment.removeFragmentByTag(fragmentManager, CategoryFilterDialog.class.toString());
                    CategoryFilterDialog dialogFragment = new CategoryFilterDialog();
                    dialogFragment.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
                    Bundle arguments = new Bundle();
                    arguments.putInt("KY_CURRENT_SUBJECT", subjectId);
                    dialogFragment.setArguments(arguments);
                    dialogFragment.show(fragmentManager, CategoryFilterDialog.class.toString());
                    return;
                }

                // This second stage runs its own onPreExecute, which shows the waiting dialog
                // again, this time on the activity.
                AppExecutors.runDisk(new GuideDataLoader(owner, subjectId, 1));
                return;
            }
            default: {
                Object[] categoryCoupon = (Object[]) obj;
                Fragment owner = this.owner;
                if (GuideUtilsKt.isFragmentUnavailable(owner) || categoryCoupon == null) {
                    return;
                }

                WaitingDialogFragment.dismissIfShown(owner);
                int couponCount = AppUtils.parseIntObject(categoryCoupon[0]);
                int subjectId = this.subjectId;
                // For example, a count of 0 or 1 opens the point-of-interest dialog for the
                // subject inside the fragment, while 2 or more opens the coupon list activity.
                if (couponCount <= 1) {
                    FragmentManager fragmentManager2 = owner.getChildFragmentManager();
                    PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(1520040, -1, -1, -1, -1, -1, false, 0,
                            -500.0d, -500.0d, subjectId, null, null, null, -1, -1, -1, -1, true, false, false), fragmentManager2);
                    return;
                }

                GuideBrowserCouponListActivity.start(subjectId, owner.getActivity());
                return;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                // Mode 0 shows the waiting dialog on the fragment, while every other mode shows it
                // on the fragment's activity.
                WaitingDialogFragment.show(56500, owner);
                return;
            default:
                WaitingDialogFragment.show(56500, owner.getActivity());
                return;
        }
    }
}
