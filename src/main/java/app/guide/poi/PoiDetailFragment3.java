package app.guide.poi;

import app.poi.AnalyticsTracker;

public class PoiDetailFragment3 {
    public AnalyticsTracker poi;
}
