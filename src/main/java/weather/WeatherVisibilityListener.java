package weather;

public class WeatherVisibilityListener {
}
