package app.journal8;

public class JournalFragment extends Exception {

    public JournalFragment() {
    }

    public JournalFragment(String message) {
        super(message);
    }

    public JournalFragment(Throwable cause) {
        super(cause);
    }
}
