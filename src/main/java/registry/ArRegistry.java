package registry;

import java.util.ArrayList;

import geometry.Rotation;

import markers.MarkerStore;

/**
 * What the augmented-reality view shares with its activity: the markers, the device rotation
 * (under lock) and the selected point of interest (-1 for none).
 */
public final class ArRegistry {

    public static final Object lock = new Object();
    public static Rotation rotation = new Rotation();
    public static volatile int selectedIndex = -1;

    private ArRegistry() {
    }

    public static ArrayList getMeasurements() {
        return MarkerStore.markers;
    }
}
