package mapviewmodel;

public class ItineraryViewModel {

}
