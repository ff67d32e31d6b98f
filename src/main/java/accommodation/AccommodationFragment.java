package accommodation;

import androidx.fragment.app.FragmentManager;
import app.action.TimeRangeCallback;
import app.guide.poi.NoOpDateRangeListener;
import app.guide.poi.PoiDetailFragment2;

public class AccommodationFragment {
    public static Object show(int arg0, FragmentManager arg1, Object arg2, TimeRangeCallback arg3) {
        return null;
    }

    public static Object showDateRangeDialog(int arg0, FragmentManager arg1, PoiDetailFragment2 arg2, NoOpDateRangeListener arg3) {
        return null;
    }
}
