package app.tripinfo;

public class OverviewFragment {
}
