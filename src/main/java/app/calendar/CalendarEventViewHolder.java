package app.calendar;

public class CalendarEventViewHolder {
}
