package pd;

public class TimePeriod {
}
