package calendar;

public class DateSourceHolder {
    public Object data;
}
