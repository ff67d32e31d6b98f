package weather;

import java.util.List;

import forecast.WeatherCondition;

/** A loaded forecast: the current condition, the day items, or the error that stopped the load. */
public class WeatherForecast {
    public String error;
    public WeatherCondition current;
    public List items;
}
