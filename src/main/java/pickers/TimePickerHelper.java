package pickers;

public class TimePickerHelper {
}
