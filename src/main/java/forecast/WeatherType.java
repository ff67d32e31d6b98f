package forecast;

public class WeatherType {
}
