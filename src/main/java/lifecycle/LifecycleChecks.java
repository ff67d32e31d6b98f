package lifecycle;

public class LifecycleChecks {

    public LifecycleChecks() {
    }

    public static Object getViewModel(Class a0, com.velbevik.view.poi.BaseBrowsePoiActivity a1) {
        return null;
    }

    public static boolean isActivityGone(com.velbevik.view.itinerary.load.ItineraryLoadActivity a0) {
        return false;
    }

    public static boolean isFragmentGone(Object a0) {
        return false;
    }
}
