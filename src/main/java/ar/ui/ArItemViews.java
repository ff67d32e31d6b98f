/*
 * Plain holder for one augmented-reality item panel's views, row state, name and pending load
 * Future; listeners hide its detailsView and actionsLayout to clear a selection.
 */
package ar.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevik.view.component.RatingTextView;

import java.util.concurrent.Future;

public final class ArItemViews {
    public View detailsView;
    public View infoView;
    public TextView durationView;
    public TextView statusView;
    public TextView subtitleView;
    public int rowState;
    public String name;
    public RatingTextView ratingView;
    public TextView titleView;
    public LinearLayout actionsLayout;
    public Future loadTask;
}
