package app.ar.state;

import com.velbevik.ar.AugmentedRealityActivity;

/** Holds the augmented-reality screen for a deferred action. */
public class ArActivityHolder {
    public AugmentedRealityActivity activity;

    public ArActivityHolder(AugmentedRealityActivity activity) {
        this.activity = activity;
    }
}
