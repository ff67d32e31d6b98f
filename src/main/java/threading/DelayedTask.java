package threading;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnimationSettings;

import java.util.ArrayList;

import app.guide.utils.GuideUtilsKt;
import ui.safetymap.SafetyMapSkFragment;

/**
 * Kind 4: runs on the map's event queue and puts the loaded safety score markers on the map that
 * the fragment has just cleared.
 */
public class DelayedTask implements Runnable {

    public final SafetyMapSkFragment fragment;
    public final ArrayList annotations;
    public final int kind;

    public DelayedTask(SafetyMapSkFragment a0, ArrayList a1, int a2) {
        this.fragment = a0;
        this.annotations = a1;
        this.kind = a2;
    }

    @Override
    public void run() {
        if (!GuideUtilsKt.isFragmentUnavailable(fragment) && annotations != null) {
            ((SKMapSurfaceViewIMap) fragment.mapView).addAnnotations(annotations, SKAnimationSettings.NO_ANIMATION, false);
        }
    }
}
