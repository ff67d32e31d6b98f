package app.dates;

public class DateRange {
}
