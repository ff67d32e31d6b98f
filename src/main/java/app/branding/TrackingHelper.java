package app.branding;

public class TrackingHelper {
}
