package app.dispatch;

public class WorkSpec {
}
