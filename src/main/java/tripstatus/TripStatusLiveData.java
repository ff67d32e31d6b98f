package tripstatus;

import androidx.lifecycle.MutableLiveData;

import app.badgestyle.BadgeStyle;

/** The badge style of the current trip status (see BadgeObserver). */
public class TripStatusLiveData extends MutableLiveData<BadgeStyle> {
}
