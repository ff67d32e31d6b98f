package enums;

public class TimePeriod {
}
