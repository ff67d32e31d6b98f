package app.time;

public class DateConverter {
}
