package app.events;

public interface FabClickCallback {
}
