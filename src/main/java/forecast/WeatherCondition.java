package forecast;

public class WeatherCondition {
}
