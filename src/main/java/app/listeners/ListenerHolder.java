package app.listeners;

public class ListenerHolder {
}
