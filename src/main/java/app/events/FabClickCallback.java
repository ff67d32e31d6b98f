package app.events;

import android.view.View;

/** Receives the clicks of a FabMenu's main button and of its actions. */
public interface FabClickCallback extends FabMenuListener {

    default void onClick(View view) {
        onFabClick(view);
        onViewClicked(view);
    }

    default void onFabClick(View view) {
    }

    default void onViewClicked(View view) {
    }
}
