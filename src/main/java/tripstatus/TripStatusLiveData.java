package tripstatus;

import androidx.fragment.app.FragmentActivity;
import app.badge.BadgeObserver;

public class TripStatusLiveData {
    public Object observe(FragmentActivity arg0, BadgeObserver arg1) {
        return null;
    }
}
