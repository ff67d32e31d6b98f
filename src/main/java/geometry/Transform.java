/*
 * Holds a mutable 3D point that rotate multiplies in place by a Rotation matrix and toArray copies
 * out.
 */
package geometry;

/**
 * A point or offset in three dimensions.
 */
public class Transform {

    public float x;
    public float y;
    public float z;

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Applies rotation to this point. */
    public void rotate(Rotation rotation) {
        // A null rotation leaves the point unchanged.
        if (rotation == null) {
            return;
        }
        float[] m = rotation.values;
        // All three results use the old x, y and z before set writes them; updating x first would
        // corrupt ny and nz.
        float nx = m[0] * x + m[1] * y + m[2] * z;
        float ny = m[3] * x + m[4] * y + m[5] * z;
        float nz = m[6] * x + m[7] * y + m[8] * z;
        set(nx, ny, nz);
    }

    public void toArray(float[] out) {
        // out needs at least three elements.
        out[0] = x;
        out[1] = y;
        out[2] = z;
    }
}
