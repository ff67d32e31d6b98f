package app.calendar;

public class StartTimeClickListener {
}
