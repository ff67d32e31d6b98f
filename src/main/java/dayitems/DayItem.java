package dayitems;

public class DayItem {

    public DayItem() {
    }

    public DayItem(Object a0) {
    }
}
