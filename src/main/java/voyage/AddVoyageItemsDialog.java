package voyage;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dispatch.LifecycleHelper;
import app.ui3.ObserverDispatcher;

/**
 * Dialog for adding items to the voyage. It closes itself when one of the item events that
 * ObserverDispatcher kind 13 lists arrives, and on ActionClickListener's default action.
 */
public class AddVoyageItemsDialog extends DialogFragment {

    public static final String TAG = "AddVoyageItemsDialog";

    public LifecycleHelper subscription;

    public static void show(FragmentManager fragmentManager) {
        new AddVoyageItemsDialog().show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscription = LifecycleHelper.subscribe(new ObserverDispatcher(this, 13), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleHelper.dispose(subscription);
        subscription = null;
    }
}
