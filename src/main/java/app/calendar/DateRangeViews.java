package app.calendar;

public class DateRangeViews {
}
