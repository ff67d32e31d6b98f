/*
 * A dialog that hosts ExpenseEditFragment in its container, passing its own arguments through, and
 * wires the top bar and the validate buttons. The child fragment is created in onViewCreated
 * unless one already exists, and the waiting validate button is stopped when the dialog is
 * destroyed.
 */
package app.expense;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import app.action.ButtonClickHandler;
import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;

public class ExpenseEditDialog extends ActionDialogFragment {

    public WaitingButton validateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.setSoftInputModeResize(this);

        return inflater.inflate(R.layout.expense_edit_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // validateButton is only set in onViewCreated, so the check covers a dialog destroyed
        // before its view existed.
        if (validateButton != null)
            validateButton.stopWaiting();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GuideUtilsKt.enableSecureWindow(this);

        Fragment fragment = getChildFragmentManager().findFragmentByTag(ExpenseEditFragment.class.toString());
        // After recreation the child fragment manager restores the fragment under this tag, so
        // adding another here would put two editors in the container.
        if (fragment == null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = SqlBuilder.newTransaction(fm, fm);

            ExpenseEditFragment newFragment = new ExpenseEditFragment();
            newFragment.setArguments(getArguments());
            transaction.add(R.id.fragment_container_edit, newFragment, ExpenseEditFragment.class.toString());
            transaction.commit();
        }

        // Attach listener
        view.findViewById(R.id.top_bar_layout).setOnClickListener(new ButtonClickHandler(this, 14));
        ((TextView) view.findViewById(R.id.validateBtn)).setEnabled(true);
        validateButton = view.findViewById(R.id.waitingValidationBtn);
    }
}
