/*
 * Shows a single-choice picker dialog that lists either payment modes or expense categories from
 * the trip database, marks the row whose id matches a preselected id, and hands the tapped entry
 * back to an ExpenseEditFragment parent. show() stores the list kind under "facebook-session" and
 * the preselected id under "KY_DATA". onCreate reads the kind into selectionType, which then
 * decides both the row layout in createViewHolder and the query in getItemList. onItemSelected
 * passes the same kind value back with the chosen Category, so the parent can tell which picker
 * answered, and then dismisses the dialog.
 */
package app.expense2;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.expense.ExpenseEditFragment;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.List;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.SelectableListFragment;

import app.expense3.Category;

import app.guide.store.TripDatabase;

import app.guide.utils.GuideUtilsKt;

import app.adapter2.BaseViewHolder;

import app.cosmos.util.PaymentModeQueries;
import app.cosmos.util.RecyclerSetup;

import time.TimeUtils;

public class ExpenseSelectionDialog extends SelectableListFragment<Void,Category> {

    /**
     * List kind: 1 builds payment modes and 2 builds expense categories, while any other value
     * gives an empty list. It is only set in onCreate, so it reads 0 before then.
     */
    public int selectionType = 0;

    public static void show(int session, int kd, FragmentManager fm){
        // Any dialog already registered under the same tag is removed first, so repeated calls do
        // not stack two pickers.
        ActionDialogFragment.removeFragmentByTag(fm, ExpenseSelectionDialog.class.toString());
        ExpenseSelectionDialog dialog = new ExpenseSelectionDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.MtripAlertDialogStyle_translucent);
        Bundle args = new Bundle();
        args.putInt("facebook-session", session);
        args.putInt("KY_DATA", kd);
        dialog.setArguments(args);
        dialog.show(fm, ExpenseSelectionDialog.class.toString());
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewype, Consumer2 listener) {
        // Only kind 1 gets the row with an icon column, and SelectionViewHolder is given the same
        // kind so that it only looks up the icon view in that layout.
        View v =  GuideUtilsKt.inflateLayoutInto(parent,selectionType == 1 ? R.layout.recycler_view_dialog_icon_text_check_row :
                R.layout.expense_order_selections_row );
        return new SelectionViewHolder( selectionType, v, listener );
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        Category c = (Category) item;
        int id = GuideUtilsKt.getIntArgument(getArguments(),"facebook-session");
        // The picker kind is sent back as the id so the parent can route the Category to the right
        // field.
        if(getParentFragment() instanceof ExpenseEditFragment){
            ((ExpenseEditFragment)getParentFragment()).onCurrencyOrPickerResult(id,c);
        }else{
            getActivity();
        }
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectionType = GuideUtilsKt.getIntArgument(getArguments(),"facebook-session");
    }

    @Override
    public final List getItemList() {
        List<Category> list = new ArrayList<>();
        TripDatabase db  = TripDatabase.getInstance(getContext());
        try {
            if (selectionType == 2){
                Cursor cm = RecyclerSetup.queryExpenseCategories(TimeUtils.queryArgument(db), db);
                try {
                    while (cm != null && cm.moveToNext()) {
                        int ky = GuideUtilsKt.getIntArgument( getArguments(),"KY_DATA");
                        int KY = com.bumptech.glide.d_2.getInt("ZEXPENSECATEGORIES_ZIDMTRIP",cm);
                        Category owf = new Category(KY);
                        owf.name = com.bumptech.glide.d_2.getString( "ZEXPENSECATEGORIES_ZNAME", cm );
                        owf.symbol = com.bumptech.glide.d_2.getString( "ZEXPENSECATEGORIES_ZSYMBOL", cm );
                        // A row is marked only when a positive preselected id equals its id. With
                        // KY_DATA 5, the row with id 5 is selected; with KY_DATA 0, no row is.
                        owf.selected = ky > 0 && ky == KY;
                        list.add(owf);
                    }
                } catch (Throwable th) {
                    try {
                        cm.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // On the normal path the cursor is closed after the loop, and a null cursor just
                // leaves the list empty.
                if(cm != null ) cm.close();
            }else if (selectionType == 1) {
                Cursor cm = PaymentModeQueries.queryPaymentModes(TimeUtils.queryArgument(db), db);
                try {
                    while (cm != null && cm.moveToNext()) {
                        int ky = GuideUtilsKt.getIntArgument( getArguments(),"KY_DATA");
                        int KY = com.bumptech.glide.d_2.getInt("ZPAYMENTMODES_ZIDMTRIP",cm);
                        Category owf = new Category(KY);
                        owf.name = com.bumptech.glide.d_2.getString( "ZPAYMENTMODES_ZNAME", cm );
                        owf.symbol = com.bumptech.glide.d_2.getString( "ZPAYMENTMODES_ZSYMBOL", cm );
                        owf.selected = ky > 0 && ky == KY;
                        list.add(owf);
                    }
                } catch (Throwable th) {
                    try {
                        cm.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                if(cm != null ) cm.close();
            }
        }catch (Exception ex){

        }

        // Exceptions from the queries are caught and dropped above, so the caller gets whatever
        // rows were added before a failure, possibly none.
        return list ;
    }


}
