package dayitems;

public class DayItem {
    public Object label;
    public Object value;

    public DayItem() {
    }

    public DayItem(Object a0) {
    }
}
