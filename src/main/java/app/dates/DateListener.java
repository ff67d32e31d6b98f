package app.dates;

public class DateListener {
}
