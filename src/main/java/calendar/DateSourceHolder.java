package calendar;

public class DateSourceHolder {
}
