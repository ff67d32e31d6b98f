package pd;

public class TimePeriod {
    public static final TimePeriod ACCOMMODATION = new TimePeriod();
}
