package compass;

import java.util.ArrayList;

import rotation.RotationMatrix;

/**
 * The compass state that the sensor activity shares with its listeners: the azimuth and the
 * rotation matrix, each under its own lock.
 */
public final class SharedSensorState {

    public static final Object azimuthLock = new Object();
    public static final Object matrixLock = new Object();
    public static final Object otherLock = new Object();
    public static final ArrayList listeners = new ArrayList();

    public static float azimuth;
    public static RotationMatrix sharedMatrix;

    private SharedSensorState() {
    }
}
