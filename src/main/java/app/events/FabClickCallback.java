package app.events;

import android.view.View;

/** Receives the clicks of a FabMenu's main button and of its actions. */
public interface FabClickCallback extends FabMenuListener {

    void onClick(View view);
}
