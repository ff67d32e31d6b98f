package calendar;

public class DateChangeSource {
}
