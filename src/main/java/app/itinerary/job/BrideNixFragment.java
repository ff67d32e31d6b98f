package app.itinerary.job;

public class BrideNixFragment {

}
