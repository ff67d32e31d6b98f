package days;

public class DayGroups {
}
