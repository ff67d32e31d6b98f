package dates;

/** Told which tab the user picked. */
public interface TabSelectedListener {
    void onTabSelected(int index);
}
