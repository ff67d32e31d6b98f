package booking;

public class BookingOptionsDialog {
}
