package app.journal.stats;

import android.widget.TextView;

import java.util.ArrayList;

import app.map.offline.BaseMapFragment2;
import app.poi3.SelectableAnnotation;

/**
 * The journal's map on the offline map, with the counts of the journal (its places and its
 * pictures) in its banner, as ScreenTask kind 25 fills them.
 */
public abstract class JournalStatsHeaderFragment extends BaseMapFragment2<ArrayList<SelectableAnnotation>> {

    public TextView firstCountView;
    public TextView secondCountView;
}
