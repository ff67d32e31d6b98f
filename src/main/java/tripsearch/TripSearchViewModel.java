package tripsearch;

import app.viewmodel.base.BaseViewModel;

public class TripSearchViewModel {

}
