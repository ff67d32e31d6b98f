package dayplan;

public class DayPlanItemHolder {
}
