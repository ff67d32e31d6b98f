/*
 * Map layer for itinerary markers. It renders a marker layout view to bitmap drawables: one fixed
 * subject pin built in the constructor, and per-day markers built on demand by showMarker. Each
 * day's bitmap is cached by daySeq, and then shown through a MarkerLabel overlay. List items
 * created here are MarkerHandlers of kind 1, and these draw subjectDrawable.
 */
package app.map.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import app.callback2.BrideNixFragment;
import app.compat.ColorCompat;
import app.geo.GatePoint;
import app.util2.AppUtils;
import com.globus.cosmos.guides.R;
import com.velbevik.osm.views.MarkerItineraryVector;
import map.item.MapItem;
import map.item.MarkerItem;
import map.overlay.OverlaySettings;

/**
 * Overlay layer for markers
 */
public final class ItineraryMarkerLayer extends BaseMarkerLayer
{

    /**
     * Renders the subject pin once, in the unselected center color, so every kind-1 marker shares
     * one bitmap.
     */
    public ItineraryMarkerLayer(BrideNixFragment fragment, Context context)
    {
        super(fragment, context);

        //Create subject (map pin) drawable
        Drawable d;
        // The view is inflated with no parent, so ensureLayoutParams gives it layout params before
        // it is measured.
        View subjectView = LayoutInflater.from(getContext()).inflate(com.globus.cosmos.guides.R.layout.marker_itinerary_big_layout, null);
        AppUtils.ensureLayoutParams(subjectView);
        MarkerItineraryVector vector = subjectView.findViewById(com.globus.cosmos.guides.R.id.markerVector1);
        vector.setSubjectMarker(ColorCompat.getColor(context, com.globus.cosmos.guides.R.color.gh_subject_un_selected_center));

        // Before any measure pass the measured sizes are 0. A spec of 0 means UNSPECIFIED with
        // size 0, so the view takes the size its content asks for.
        subjectView.measure(View.MeasureSpec.getSize(subjectView.getMeasuredWidth()), View.MeasureSpec.getSize(subjectView.getMeasuredHeight()));
        subjectView.layout(0, 0, subjectView.getMeasuredWidth(), subjectView.getMeasuredHeight());
        subjectView.setDrawingCacheEnabled(true);
        // The drawing cache is copied into a new bitmap before the cache is switched off again.
        d = new BitmapDrawable(getResources(), Bitmap.createBitmap(subjectView.getDrawingCache()));
        subjectView.setDrawingCacheEnabled(false);

        MarkerItem.centerBounds(d);
        // The cast holds because d was created as a BitmapDrawable just above.
        subjectDrawable = (BitmapDrawable) d;
    }

    /**
     * Rendered day markers keyed by daySeq. Emptied in release.
     */
    public final SparseArray<Drawable> viewCache = new SparseArray();

    /**
     * Returned by MarkerHandler kind 1 as the drawable for every item. It is null after release.
     */
    public BitmapDrawable subjectDrawable;

    @Override
    public final void release()
    {
        super.release();
        viewCache.clear();
        subjectDrawable = null;
    }

    @Override
    public final MapItem createListOverlay(GatePoint gate)
    {
        return new MarkerHandler(this, gate, 1);
    }

    @Override
    public final OverlaySettings createItemListOverlay()
    {
        return new OverlaySettings(17, 6);
    }

    /**
     * The cache is keyed by daySeq alone, so a later call with the same daySeq reuses the first
     * bitmap even if drawableResId or labelRef differ.
     */
    public final void showMarker(Location location, String sortLabel, int daySeq, int drawableResId, String labelRef, boolean itemRepaint)
    {
        Drawable d;
        MarkerLabel overlay = getInfoOverlay(sortLabel);

        // indexOfKey returns a negative value when the key is absent, so > -1 means the day is
        // already cached.
        if (viewCache.indexOfKey(daySeq)>-1)
        {
            d = viewCache.get(daySeq);
        }
        else
        {
            View view = LayoutInflater.from(getContext()).inflate(com.globus.cosmos.guides.R.layout.marker_itinerary_big_layout, null);
            AppUtils.ensureLayoutParams(view);
            MarkerItineraryVector vector = view.findViewById(com.globus.cosmos.guides.R.id.markerVector1);
            vector.setMarker(drawableResId, labelRef);
            view.measure(View.MeasureSpec.getSize(view.getMeasuredWidth()), View.MeasureSpec.getSize(view.getMeasuredHeight()));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);
            d = new BitmapDrawable(getResources(), Bitmap.createBitmap(view.getDrawingCache()));
            view.setDrawingCacheEnabled(false);

            int intrinsicWidth = d.getIntrinsicWidth();
            int intrinsicHeight = d.getIntrinsicHeight();
            // Centers the bounds on the anchor. A 40x60 bitmap gets (-20,-30,20,30). An odd width
            // of 41 gives -20..20, which is 40 wide.
            d.setBounds(intrinsicWidth / -2, intrinsicHeight / -2, intrinsicWidth / 2, intrinsicHeight / 2);

            viewCache.put(daySeq, d);
        }

        // Moves the label overlay for sortLabel to the location with this drawable. It repaints
        // only if itemRepaint is set.
        overlay.updatePosition(location, d, itemRepaint);
    }
}
