package voyage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.segment.item.AddTripItemFragment;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_voyage_items_dialog, container, false);
    }

    /** Hosts the trip item form; a form restored with the dialog is kept. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.add_voyage_items_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.add_voyage_items_container, new AddTripItemFragment()).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleHelper.dispose(subscription);
        subscription = null;
    }
}
