package common;

public class SyncState {
}
