package app.args;

import androidx.fragment.app.Fragment;

import com.velbevik.view.map.locate.LocateMapActivity;

import app.poi3.Poi;

import image.ImageCallbackListener;

/**
 * What a map fragment was opened for.
 */
public final class FragmentArgs {

    private FragmentArgs() {
    }

    /** The place being located: the one its LocateMapActivity holds, else the shared one. */
    public static Poi getPoi(Fragment fragment) {
        if (fragment.getActivity() instanceof LocateMapActivity) {
            Poi poi = ((LocateMapActivity) fragment.getActivity()).poi;
            if (poi != null) {
                return poi;
            }
        }
        ImageCallbackListener shared = ImageCallbackListener.instance;
        return shared == null ? null : (Poi) shared.poi;
    }
}
