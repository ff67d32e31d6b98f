package viewmodel;

import android.app.Application;
import android.content.Context;

import app.guide.store.TripDatabase;
import app.loader.ContextLoader;
import app.poi3.AncillaryParser;

/** The guide's active "booking_page" ancillary, or null when the guide has none. */
public class GuideObserver extends ContextLoader {

    public GuideObserver(Application application) {
        super(application);
    }

    @Override
    public Object loadData(Context applicationContext, boolean firstLoad) {
        return AncillaryParser.find("booking_page", TripDatabase.getInstance(applicationContext));
    }
}
