package wa;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

/**
 * A fixed corner size in pixels; hands on to Material's AbsoluteCornerSize.
 */
public final class a_2 implements CornerSize {
    public final AbsoluteCornerSize size;

    public a_2(float size) {
        this.size = new AbsoluteCornerSize(size);
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return size.getCornerSize(bounds);
    }
}
