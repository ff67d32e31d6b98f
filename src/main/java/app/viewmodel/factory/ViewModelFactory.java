package app.viewmodel.factory;

import androidx.lifecycle.Observer;

import app.dialogs3.ActionDialogFragment;
import app.viewmodel3.BaseViewModel;

/**
 * Gets a dialog's loader view model and observes its data for the dialog's lifetime; the work is
 * {@link BaseViewModel#obtain}.
 */
public final class ViewModelFactory {

    private ViewModelFactory() {
    }

    public static BaseViewModel obtain(Observer observer, Class type, ActionDialogFragment dialog) {
        return BaseViewModel.obtain(observer, type, dialog);
    }
}
