package app.events;

public interface FabClickCallback {

    default void onClick(android.view.View a0) {
    }

    default void onFabClick(android.view.View a0) {
    }

    default void onViewClicked(android.view.View a0) {
    }
}
