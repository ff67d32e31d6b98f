package app.tripinfo;

public class DetailFragment {
}
