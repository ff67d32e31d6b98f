package app.period;

public class PeriodTypeUtils {
}
