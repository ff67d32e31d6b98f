package guide;

import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;

import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.SaveItineraryWorker;

import app.guide.store.TripDatabase;

/**
 * A screen of the current itinerary. Saving it (LoadTask kind 5) asks for a name first when the
 * trip has none.
 */
public class ItineraryNameFragment extends Fragment {

    public TripDatabase getDao() {
        return TripDatabase.getInstance(getContext());
    }

    /** Saves the named itinerary in the background, once at a time. */
    public static void saveItinerary(ItineraryNameFragment fragment) {
        BaseWorker.enqueue(0, true, null, SaveItineraryWorker.class, null, ExistingWorkPolicy.KEEP, fragment.getContext());
    }
}
