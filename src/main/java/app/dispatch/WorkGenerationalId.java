package app.dispatch;

public class WorkGenerationalId {
}
