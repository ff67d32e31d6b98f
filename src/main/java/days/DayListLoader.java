package days;

public class DayListLoader {
}
