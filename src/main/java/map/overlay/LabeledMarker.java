package map.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import geo.GeoPoint;

import map.geometry.PixelPoint;
import map.item.MapItem;

/**
 * A list item drawn as its icon with a bold white label centred on it.
 */
public class LabeledMarker extends MapItem implements MapMarker {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public LabeledMarker(GeoPoint point) {
        super(point);
        paint.setFakeBoldText(true);
        paint.setColor(0xFFFFFFFF);
    }

    public String getLabel() {
        return "";
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    @Override
    public void draw(byte zoom, Canvas canvas, PixelPoint origin) {
        super.draw(zoom, canvas, origin);
        Drawable icon = drawable();
        String label = getLabel();
        if (icon == null || label == null || label.isEmpty()) {
            return;
        }
        PixelPoint p = PixelPoint.of(point, zoom);
        Rect bounds = icon.copyBounds();
        paint.setTextSize(getTextSize());
        paint.getTextBounds(label, 0, label.length(), textBounds);
        float x = (float) (p.x - origin.x) + bounds.centerX() - textBounds.width() / 2f;
        float y = (float) (p.y - origin.y) + bounds.centerY() + textBounds.height() / 2f;
        canvas.drawText(label, x, y, paint);
    }
}
