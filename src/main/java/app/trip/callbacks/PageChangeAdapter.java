/*
 * Keeps only the kind number given at construction; the activity argument is not stored.
 */
package app.trip.callbacks;

import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;

public class PageChangeAdapter {
    public final int kind;

    public PageChangeAdapter(BaseGuideBrowserMapActivity arg0, int kind) {
        this.kind = kind;
    }
}
