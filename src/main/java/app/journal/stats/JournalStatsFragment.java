package app.journal.stats;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import app.map.marker2.PoiMapFragment;

/**
 * The journal's map on the platform map, with the counts of the journal (its places and its
 * pictures) in its banner, as ScreenTask kind 24 fills them.
 */
public abstract class JournalStatsFragment extends PoiMapFragment<ArrayList<MarkerOptions>> {

    public TextView firstCountView;
    public TextView secondCountView;
}
