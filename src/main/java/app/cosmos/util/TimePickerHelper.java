package app.cosmos.util;

public class TimePickerHelper {
}
