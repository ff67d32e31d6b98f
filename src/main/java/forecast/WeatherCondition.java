package forecast;

import app.ui.GuideSkuParser;

/**
 * The current condition of a forecast, shown in the weather view's header (glyph, temperature,
 * summary) or, for a guide's weather, as the first item of the strip.
 */
public class WeatherCondition extends CurrentCondition {
    public String conditionText;
    public String summaryText;
    public GuideSkuParser temperatureValue;
}
