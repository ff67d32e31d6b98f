package pickers;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;

import androidx.fragment.app.FragmentManager;

import app.cosmos.util.ProgressCallback;

/**
 * Lets the user pick a time of day; the choice goes to the listener as (id, hour, minute).
 */
public final class TimePickerHelper {

    private TimePickerHelper() {
    }

    public static void showTimePicker(int id, int hour, int minute, ProgressCallback listener,
                                      FragmentManager fragmentManager, Context context) {
        if (context == null || listener == null) {
            return;
        }
        new TimePickerDialog(context, (view, pickedHour, pickedMinute) -> listener.onProgress(id, pickedHour, pickedMinute),
                hour, minute, DateFormat.is24HourFormat(context)).show();
    }
}
