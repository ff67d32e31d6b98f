package converters;

public class DateConverter {
}
