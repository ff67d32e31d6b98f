package app.calendar;

public class DateChangeListener {
}
