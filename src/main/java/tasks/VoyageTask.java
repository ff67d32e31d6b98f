package tasks;

import app.geo.CityBounds;
import app.guide.store.TripDatabase;
import app.poi3.Poi;
import app.routing.RouteData;
import app.ui.BaseTask;
import app.viewmodel14.ApplicationViewModel;

/**
 * Background load for the route dialog. Kind 3 reads the destination point, the bounds of the
 * offline map and, when the accommodation button is shown, the accommodation as the previous
 * location, and posts them to the view model as one RouteData.
 */
public final class VoyageTask extends BaseTask {

    public final int id;
    public final int kind;
    public final ApplicationViewModel model;
    public final boolean withAccommodation;

    public VoyageTask(int id, int kind, ApplicationViewModel model, boolean withAccommodation) {
        this.id = id;
        this.kind = kind;
        this.model = model;
        this.withAccommodation = withAccommodation;
    }

    @Override
    public Object load() {
        if (kind != 3) {
            return null;
        }
        TripDatabase db = TripDatabase.getInstance(model.applicationContext);
        RouteData data = new RouteData();
        data.destination = Poi.loadPoi(id, db);
        data.routeCalculator = loadBounds(db);
        data.previousLocation = withAccommodation ? Poi.findAccommodation(db) : null;
        return data;
    }

    /** On the main thread: the dialog observing the view model gets the data. */
    @Override
    public void onResult(Object result) {
        if (result != null) {
            model.l(result);
        }
    }

    private static CityBounds loadBounds(TripDatabase db) {
        return app.time.TimeUtils.getCityBounds(db);
    }
}
