package r0;

public class j_2 {
    public Object a;
    public app.util.a1_2 b;
    public Object d;
    public boolean f;
    public boolean i;
    public r0.k_2 t;

    public j_2() {
    }

    /**
     * Whether the surface view's surface is valid at the requested size a; the request then counts
     * as served (f). False while there is no request or the surface is not ready.
     */
    public boolean a() {
        if (f || b == null || !(a instanceof android.util.Size) || t == null || t.e == null) {
            return false;
        }
        android.view.SurfaceHolder holder = t.e.getHolder();
        android.graphics.Rect frame = holder.getSurfaceFrame();
        android.util.Size size = (android.util.Size) a;
        if (!holder.getSurface().isValid() || frame.width() != size.getWidth() || frame.height() != size.getHeight()) {
            return false;
        }
        f = true;
        return true;
    }

    public j_2(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }
}
