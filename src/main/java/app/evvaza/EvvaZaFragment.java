/*
 * Inflates the previousbarll layout and returns it hidden with GONE.
 */
package app.evvaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.location2.BaseFragment;

public class EvvaZaFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.previousbarll, container, false);

        getContext();

        // The bar starts hidden
        inflate.setVisibility(View.GONE);

        return inflate;
    }
}
