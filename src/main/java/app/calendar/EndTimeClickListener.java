package app.calendar;

public class EndTimeClickListener {
}
