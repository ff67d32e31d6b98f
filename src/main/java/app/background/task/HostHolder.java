package app.background.task;

public class HostHolder {
}
