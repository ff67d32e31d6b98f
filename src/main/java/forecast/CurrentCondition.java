package forecast;

import app.ui.GuideSkuParser;

/**
 * One entry of a weather forecast strip: its glyph, temperatures, whether it is the current
 * condition, and the text of its date (the short day name).
 */
public class CurrentCondition {
    public GuideSkuParser currentTemp;
    public String date;
    public String icon;
    public boolean isNow;
    public GuideSkuParser maxTemp;
    public GuideSkuParser minTemp;
}
