/*
 * Photo row holder that, after the base cursor binding, also loads the row picture from the
 * ZA_ZPICTURE and ZA_ZPICTURE_IDMTRIP columns into the adapter's image view.
 */
package app.itinerary.action;

import android.database.Cursor;
import android.view.View;

import app.dialog.GenericCallbackAdapter;
import app.events.ImageLoader;

import com.bumptech.glide.d_2;

public final class PhotoRowHolder extends ObjectHolder {

    public PhotoRowHolder(boolean hasContent, boolean darkBackground,
                              int position, View itemView) {
        super(hasContent, darkBackground, position, itemView);
    }

    @Override
    public final void bindCursor(Cursor cursor) {
        // Base binding runs first, so symbol text and store are set before the picture load
        // starts.
        super.bindCursor(cursor);
        String uri = d_2.getString("ZA_ZPICTURE", cursor);
        int millisecondsIn = d_2.getInt("ZA_ZPICTURE_IDMTRIP", cursor);
        GenericCallbackAdapter holder = (GenericCallbackAdapter) ((GenericCallbackAdapter) target);
        ImageLoader.loadWithFallback(uri, millisecondsIn, null, (android.widget.ImageView) holder.target);
    }

}
