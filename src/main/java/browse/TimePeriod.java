package browse;

public class TimePeriod {
}
