package app.events;

public interface FabClickCallback {

    default void onClick(android.view.View a0) {
    }
}
