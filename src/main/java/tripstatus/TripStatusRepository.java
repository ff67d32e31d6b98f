package tripstatus;

import androidx.lifecycle.ViewModel;

/** Activity-scoped holder of the trip status that the notification badge is drawn with. */
public class TripStatusRepository extends ViewModel {
    public Object statusLiveData = new TripStatusLiveData();
}
