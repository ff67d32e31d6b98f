package wa;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Builder of a Material ShapeAppearanceModel whose corners and edges are set field by field:
 * a-d are the corner treatments and e-h the corner sizes (bottom left, bottom right, top left,
 * top right), i-l the edges (bottom, right, top, left). e(), f(), g() and h() round one corner;
 * d(float) rounds all four.
 */
public final class m_2 {
    /** Radius, in pixels, of a corner rounded with e(), f(), g() or h(). */
    public static final float RADIUS = 20.0F;

    public CornerTreatment a;
    public CornerTreatment b;
    public CornerTreatment c;
    public CornerTreatment d;
    public CornerSize e;
    public CornerSize f;
    public CornerSize g;
    public CornerSize h;
    public EdgeTreatment i;
    public EdgeTreatment j;
    public EdgeTreatment k;
    public EdgeTreatment l;

    public m_2(int unused) {
    }

    /** Rounds all four corners to radius pixels. */
    public m_2 d(float radius) {
        e = new AbsoluteCornerSize(radius);
        f = new AbsoluteCornerSize(radius);
        g = new AbsoluteCornerSize(radius);
        h = new AbsoluteCornerSize(radius);
        return this;
    }

    /** Rounds the bottom left corner. */
    public m_2 e() {
        e = new AbsoluteCornerSize(RADIUS);
        return this;
    }

    /** Rounds the bottom right corner. */
    public m_2 f() {
        f = new AbsoluteCornerSize(RADIUS);
        return this;
    }

    /** Rounds the top left corner. */
    public m_2 g() {
        g = new AbsoluteCornerSize(RADIUS);
        return this;
    }

    /** Rounds the top right corner. */
    public m_2 h() {
        h = new AbsoluteCornerSize(RADIUS);
        return this;
    }

    public ShapeAppearanceModel a() {
        return ShapeAppearanceModel.builder()
                .setBottomLeftCorner(a).setBottomRightCorner(b).setTopLeftCorner(c).setTopRightCorner(d)
                .setBottomLeftCornerSize(e).setBottomRightCornerSize(f).setTopLeftCornerSize(g).setTopRightCornerSize(h)
                .setBottomEdge(i).setRightEdge(j).setTopEdge(k).setLeftEdge(l)
                .build();
    }
}
