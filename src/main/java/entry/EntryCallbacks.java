package entry;

/** The entry screen's retry after a lost connection. */
public interface EntryCallbacks {
    void onTryNetworkAgain();
}
