package convert;

public class Converters {
}
