package overlay;

/**
 * Half the width and half the height of something drawn around a centre.
 */
public class Bounds {

    public float halfWidth;
    public float halfHeight;

    public Bounds(float halfWidth, float halfHeight) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
    }
}
