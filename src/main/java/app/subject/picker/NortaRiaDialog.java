/*
 * Dialog that lists the categories of one subject for the user to pick from. showPicker or
 * showDialog creates it with the subject id in its arguments, and onCreate reads the id back.
 * getItemList queries the categories and builds the CategoryItem rows. A tap reports the chosen
 * category to the parent fragment or activity through SubjectSelectionListener and then dismisses
 * the dialog.
 */
package app.subject.picker;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.List;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.adapter2.BaseViewHolder;
import app.rows.MultiRowHolder;
import app.poi3.CategoryQueries;
import app.guide.utils.GuideUtilsKt;
import app.guide.category2.CategoryItem;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;
import app.dialogs3.UpgradePopupFragment;

public class NortaRiaDialog extends SelectableListFragment<Void, CategoryItem> {

    private static final String KY_CURRENT_SUBJECT = "KY_CURRENT_SUBJECT";
    private static final String KY_DATA = "KY_DATA";
    public int subjectId;

    public static void showPicker(final int n, @Nullable FragmentActivity activity, final FragmentManager supportFragmentManager) {
        // Nothing is shown when the activity is unavailable. Otherwise
        // UpgradePopupFragment.showIfNotShown runs before the picker is shown.
        if(GuideUtilsKt.isFragmentActivityUnavailable(activity)) return;
        UpgradePopupFragment.showIfNotShown(activity);
        showDialog(n, supportFragmentManager);
    }

    public static void showDialog(final int n, final FragmentManager supportFragmentManager) {
        // Any fragment already added under the same tag is removed first, so repeated calls leave
        // a single picker.
        ActionDialogFragment.removeFragmentByTag(supportFragmentManager, NortaRiaDialog.class.toString());
        final NortaRiaDialog nortaRiaDialog = new NortaRiaDialog();
        nortaRiaDialog.setStyle(STYLE_NORMAL, R.style.MtripAlertDialogStyle_translucent);
        final Bundle arguments = new Bundle();
        arguments.putInt(KY_CURRENT_SUBJECT, n);
        arguments.putString(KY_DATA, "");
        nortaRiaDialog.setArguments(arguments);
        nortaRiaDialog.show(supportFragmentManager, NortaRiaDialog.class.toString());
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 listener) {
        return new MultiRowHolder(3, GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item_navigation_no_icon), listener);
    }

    @Override
    public final void onItemSelected(final Identifiable identifiable) {
        final CategoryItem categoryItem = (CategoryItem)identifiable;
        // The parent fragment takes precedence over the activity. If neither implements
        // SubjectSelectionListener, the selection is dropped, but the dialog still closes. The
        // last argument is true only for subject id 900000.
        if (this.getParentFragment() instanceof SubjectSelectionListener) {
            ((SubjectSelectionListener)this.getParentFragment()).onSubjectSelected(categoryItem.categoryId, this.subjectId, this.subjectId == 900000);
        }
        else if (this.getActivity() instanceof SubjectSelectionListener) {
            ((SubjectSelectionListener)this.getActivity()).onSubjectSelected(categoryItem.categoryId, this.subjectId, this.subjectId == 900000);
        }
        this.dismiss();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so that a recreated dialog gets the id back from its retained
        // arguments.
        this.subjectId = GuideUtilsKt.getIntArgument(this.getArguments(), KY_CURRENT_SUBJECT);
    }

    @Override
    public final List getItemList() {
        List<CategoryItem> arrayList = new ArrayList<>();
        try {
            // Each row becomes a CategoryItem made from its ZCATEGORY_ZIDMTRIP id and
            // ZCATEGORY_ZNAME name, in cursor order.
            Cursor categoriesBySubject = CategoryQueries.queryCategoriesBySubject(subjectId, getSettings());
            try {
                if (categoriesBySubject != null) {
                    while (categoriesBySubject.moveToNext()) {
                        arrayList.add(new CategoryItem(com.bumptech.glide.d_2.getInt("ZCATEGORY_ZIDMTRIP", categoriesBySubject), com.bumptech.glide.d_2.getString("ZCATEGORY_ZNAME", categoriesBySubject)));
                    }
                }
            }
            catch (Throwable t) {
                // On failure, the cursor is closed before the error is rethrown. A failure while
                // closing is attached as suppressed, so the first error is not lost.
                try {
                    categoriesBySubject.close();
                }
                catch (Throwable t2) {
                    t.addSuppressed(t2);
                }
                throw t;
            }
            if (categoriesBySubject != null) {
                categoriesBySubject.close();
            }
        }
        catch (Exception ex) {
            // a failed query leaves the list empty
        }
        // A failed query returns an empty list, while a failure partway through returns the rows
        // read before it. Throwables that are not Exceptions are not caught and propagate.
        return arrayList;
    }
}
