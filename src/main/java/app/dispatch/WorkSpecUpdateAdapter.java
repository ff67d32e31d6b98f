package app.dispatch;

public class WorkSpecUpdateAdapter {
}
