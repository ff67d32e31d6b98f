package androidx.recyclerview.widget;

/**
 * The size of a marker's label: d its height, e its width.
 */
public final class v2_2 {
    public double d;
    public double e;

    public v2_2(double height, double width) {
        this.d = height;
        this.e = width;
    }
}
