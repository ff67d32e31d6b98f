package days;

public class DayListLoader {
    public Object context;

    public Object deliver(Object a0) {
        return null;
    }
}
