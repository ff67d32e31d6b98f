package dayitems;

public class DayItem {
}
