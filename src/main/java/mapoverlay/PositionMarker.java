package mapoverlay;

import android.graphics.drawable.Drawable;

import com.zentatec.ngx.SKCoordinate;

import map.item.MarkerItem;

/**
 * The marker of a position that moves: the user's place, the info label's anchor.
 */
public class PositionMarker extends MarkerItem {

    public PositionMarker(SKCoordinate position, Drawable drawable) {
        super(position, drawable);
    }
}
