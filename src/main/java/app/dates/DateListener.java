package app.dates;

/** Told the position of the date the user picked. */
public interface DateListener {
    void onDateSelected(int position);
}
