package calendar;

import app.calendar.DateChangeListener;
import app.loader.ActiveObserver;
import com.velbevik.view.more.search.MoreSearchPoiListActivity;

public class DateChangeSource {
    public Object observe(MoreSearchPoiListActivity arg0, DateChangeListener arg1) {
        return null;
    }
}
