package app.itinerary.ui;

public class HolderClickListener {
}
