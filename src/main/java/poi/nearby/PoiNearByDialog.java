package poi.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

import com.globus.cosmos.guides.R;

public class PoiNearByDialog extends ActionDialogFragment
{

    /**
     * Registers the lifecycle observer once per instance. The layout is inflated unattached
     * because the dialog window hosts it.
     */
    @Override
    public final void onCreate(Bundle args) {
        super.onCreate(args);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.poi_near_by_dialog, container, false);
    }
}
