package app.dates;

public class DateConverter {
}
