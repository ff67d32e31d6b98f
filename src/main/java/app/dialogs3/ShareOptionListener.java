package app.dialogs3;

/** Host (activity or parent fragment) of {@link ShareOptionsDialog} told which share option was picked. */
public interface ShareOptionListener {
    void onShareOptionSelected(int which);
}
