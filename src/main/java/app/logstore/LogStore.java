package app.logstore;

public class LogStore {
}
