package forecast;

/**
 * How much of a weather forecast is read: a light forecast or the full one.
 */
public enum WeatherType {
    FORECAST_LIGHT_DETAIL,
    FORECAST_FULL_DETAIL
}
