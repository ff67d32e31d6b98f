/*
 * Lists WelvoLinType values as selectable rows and reports the choice back. onCreate reads two int
 * arguments, and createViewHolder passes them on to each row's WelvoLinViewHolder. getItemList
 * wraps each enum constant in a WelvoLinItem. onItemSelected looks for a WelvoLinListener in the
 * parent fragment first, then in the activity, and dismisses afterwards either way.
 */
package app.welvolin;

import android.os.Bundle;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.dialogs3.SelectableListFragment;
import app.expense3.WelvoLinType;
import app.locale.UserPrefs;
import app.guide.utils.GuideUtilsKt;
import expense.ExpenseListDialog;

import ui.list.Consumer2;
import ui.list.Identifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers every WelvoLinType for picking. A pick is saved to preferences and pushed to the
 * owning ExpenseListDialog, which then reloads.
 */
public class WelvoLinSelectionFragment extends SelectableListFragment<Void, WelvoLinItem> {
    public int facebookSession = 0;
    public int keyData = 0;

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup viewGroup, int i, Consumer2 consumer2) {
        // keyData reaches the view holder as its defaultColor. The holder compares it with each
        // row's text resource id to decide which toggle shows as checked.
        return new WelvoLinViewHolder(this.facebookSession, this.keyData, GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.expense_order_selections_row), consumer2);
    }

    @Override
    public final void onItemSelected(Identifiable item) {
        WelvoLinItem orderItem = (WelvoLinItem) item;
        // The parent fragment wins when both it and the activity implement WelvoLinListener.
        if (getParentFragment() instanceof WelvoLinListener) {
            WelvoLinListener parentFragment = (WelvoLinListener) getParentFragment();
            WelvoLinType welvoLin = orderItem.welvoLin;
            ExpenseListDialog listDialog = (ExpenseListDialog) parentFragment;
            // Nothing is saved when the dialog is inactive or the item has no type. Otherwise the
            // type's text resource id is stored under CURRENT_EXPENSE_ORDER.
            if (!GuideUtilsKt.isFragmentInactive(listDialog) && welvoLin != null) {
                UserPrefs.getInstance(listDialog.getContext()).putInt(welvoLin.textResId, "CURRENT_EXPENSE_ORDER");
                listDialog.sortOrder = welvoLin;
                listDialog.refreshSortLabel();
            }
        } else if (getActivity() instanceof WelvoLinListener) {
            WelvoLinListener activity = (WelvoLinListener) getActivity();
            WelvoLinType welvoLin = orderItem.welvoLin;
            ExpenseListDialog listDialog = (ExpenseListDialog) activity;
            if (!GuideUtilsKt.isFragmentInactive(listDialog) && welvoLin != null) {
                UserPrefs.getInstance(listDialog.getContext()).putInt(welvoLin.textResId, "CURRENT_EXPENSE_ORDER");
                listDialog.sortOrder = welvoLin;
                listDialog.refreshSortLabel();
            }
        }
        // Dismisses even when no listener was found or nothing was saved.
        dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.facebookSession = GuideUtilsKt.getIntArgument(getArguments(), "facebook-session");
        this.keyData = GuideUtilsKt.getIntArgument(getArguments(), "KY_DATA");
    }

    @Override
    public final List getItemList() {
        ArrayList arrayList = new ArrayList();
        // Rows follow the enum's declaration order, one per constant.
        for (WelvoLinType welvoLinType : WelvoLinType.values()) {
            arrayList.add(new WelvoLinItem(welvoLinType));
        }
        return arrayList;
    }
}
