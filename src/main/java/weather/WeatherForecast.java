package weather;

public class WeatherForecast {
}
