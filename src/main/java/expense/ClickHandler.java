/*
 * Routes clicks on the expense list dialog's controls by kind. Kind 0 and any unlisted kind call
 * showDetailDialog with null, 1 dismisses the dialog, and 2 opens a WelvoLinSelectionFragment
 * picker for the sort order.
 */
package expense;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.expense3.WelvoLinType;
import app.welvolin.WelvoLinSelectionFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final ExpenseListDialog fragment;

    public ClickHandler(ExpenseListDialog dialogFragment, int kind) {
        this.kind = kind;
        this.fragment = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.fragment.showDetailDialog(null);
                return;
            case 1:
                this.fragment.dismiss();
                return;
            case 2: {
                ExpenseListDialog dialogFragment = this.fragment;
                WelvoLinType sortOrder = dialogFragment.sortOrder;
                FragmentManager fragmentManager = dialogFragment.getChildFragmentManager();

                Class fragmentClass = WelvoLinSelectionFragment.class;
                // Before showing, the picker's class string is used both as the tag to remove and
                // as the tag to show under, so an earlier picker is asked to go before a new one
                // is added.
                ActionDialogFragment.removeFragmentByTag(fragmentManager,
                        fragmentClass.toString());

                WelvoLinSelectionFragment dialog = new WelvoLinSelectionFragment();
                final int themeResId = R.style.MtripAlertDialogStyle_translucent;
                dialog.setStyle(0, themeResId);

                Bundle extras = new Bundle();
                // With no sort order chosen yet, DATE is offered. The picker receives the order's
                // text resource id under "KY_DATA", not the enum itself.
                WelvoLinType typeValue = sortOrder != null
                        ? sortOrder
                        : WelvoLinType.DATE;
                int key = typeValue.textResId;
                String string = "KY_DATA";
                extras.putInt(string, key);
                dialog.setArguments(extras);
                dialog.show(fragmentManager, fragmentClass.toString());
                return;
            }
            default:
                this.fragment.showDetailDialog(null);
                return;
        }
    }

}
