package app.alerts;

public class MessageReporter {
}
