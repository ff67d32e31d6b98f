package app.period;

public class TimePeriod {
}
