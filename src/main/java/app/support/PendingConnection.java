package app.support;

public class PendingConnection {
}
