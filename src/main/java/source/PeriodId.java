package source;

public class PeriodId {
}
