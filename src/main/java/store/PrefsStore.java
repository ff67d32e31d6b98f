package store;

public class PrefsStore {
}
