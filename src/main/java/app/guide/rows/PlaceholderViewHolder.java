/*
 * An empty row holder that only passes its view to CardRowHolder.
 */
package app.guide.rows;

import android.view.View;

public final class PlaceholderViewHolder extends CardRowHolder {
    public PlaceholderViewHolder(View topView) {
        super(topView);
    }
}
