package itinerary.viewmodel;

import app.viewmodel.base.RepositoryViewModel;

public class ItineraryViewModel {
    public Object getLiveData(boolean arg0) {
        return null;
    }
}
