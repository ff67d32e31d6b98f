package booking;

import app.dialogs3.ActionDialogFragment;

/**
 * The booking options dialog of the booking_options menu link.
 */
public class BookingOptionsDialog extends ActionDialogFragment {
}
