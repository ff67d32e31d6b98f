/*
 * Map overlay that draws a single marker item with a text label centered over it. updatePosition
 * sets the item's position and drawable under the label's lock, and draw reads them under the same
 * lock. Each item field is also accessed under the item's own lock. clear resets the text,
 * position and drawable, so the label draws nothing until its next update.
 */
package app.map.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;

import app.delegate.PoiHelper;
import app.geo.CityBounds;
import com.globus.cosmos.guides.R;
import com.zentatec.ngx.SKCoordinate;
import geo.GeoPoint;
import map.geometry.PixelPoint;
import map.item.MarkerItem;
import map.overlay.SingleItemOverlay;

public final class MarkerLabel extends SingleItemOverlay
{
    /**
     * Cast to String when drawn, so anything else placed here throws there. Null draws as empty
     * text.
     */
    public Object text;

    /**
     * Reused on each draw to measure the text without allocating.
     */
    public final Rect textBounds = new Rect();

    public final Paint paint = new Paint();

    @Override
    public final synchronized void draw(CityBounds mapBounds, byte zoom, Canvas c)
    {
        // Position and drawable are read under the item's lock, matching how updatePosition and
        // clear write them.
        MarkerItem item = this.item;
        SKCoordinate position;
        synchronized (item)
        {
            position = item.position;
        }

        // After clear, or before the first update, the position is null and nothing is drawn.
        if (position == null) {
            //Nothing to draw without a position
            return;
        }

        // Pixel coordinates of the bounds origin at this zoom. Marker positions are drawn as
        // offsets from it.
        double pixelX = PoiHelper.longitudeToPixelX(mapBounds.longitude, zoom);
        double pixelY = PoiHelper.latitudeToPixelY(mapBounds.latitude, zoom);

        PixelPoint itemPoint = new PixelPoint(pixelX, pixelY);

        this.item.draw(zoom, c, itemPoint);
        String text = this.text != null ? (String) this.text : "";

        paint.getTextBounds(text, 0, text.length(), this.textBounds);

        Drawable icon;
        item = this.item;
        synchronized (item)
        {
            icon = item.drawable;
        }
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        // Example: for icon bounds (-20,-30,20,30) and an offset of (100,200), x=80 and y=170. The
        // text is centered at x+20=100, which is the anchor.
        int x = (int) (PoiHelper.longitudeToPixelX(position.mapLongitude, zoom) - pixelX);
        int y = (int) (PoiHelper.latitudeToPixelY(position.mapLatitude, zoom) - pixelY);

        Rect bounds = icon.copyBounds();
        x += bounds.left;
        y += bounds.top;

        // The horizontal center is reduced by half the text width. The baseline is placed half the
        // text height below the icon's vertical center, so the text sits centered on it.
        c.drawText(text, (x + width / 2) - textBounds.right / 2, (y + height / 2) + textBounds.height() / 2, this.paint);
    }

    @Override
    public final synchronized void clear()
    {
        super.clear();
        text = null;
        MarkerItem item = this.item;
        synchronized (item)
        {
            // Clearing the position is what makes draw return early. The drawable is cleared too,
            // so the icon is released.
            item.position = null;
        }
        synchronized (item)
        {
            item.drawable = null;
        }
    }

    public MarkerLabel(GuideMapView mapView, Context context)
    {
        super(mapView, null, 7);

        paint.setFakeBoldText(true);
        paint.setTextSize(context.getResources().getDimension(R.dimen.view_marker_text_size_number));
        paint.setAntiAlias(true);
        // -1 as an ARGB int is opaque white.
        paint.setColor(-1);
    }

    public final void setMarker(Location location, Drawable icon, boolean repaint)
    {
        updatePosition(location, icon, repaint);
    }

    /**
     * Both fields are set while the label's lock is held, so a synchronized draw never pairs the
     * position from one update with the drawable from another.
     */
    public final void updatePosition(Location location, Drawable icon, boolean itemRepaint2)
    {
        synchronized (this)
        {
            GeoPoint point = new GeoPoint(location.getLatitude(), location.getLongitude());
            MarkerItem item = this.item;
            synchronized (item)
            {
                item.position = point;
            }
            item = this.item;
            synchronized (item)
            {
                item.drawable = icon;
            }
        }

        // The redraw request is made outside the lock and only when the caller asks for it.
        if (itemRepaint2)
        {
            mapView.getOverlayController().requestRedraw();
        }
    }
}
