package r3;

import android.view.View;

/** A card shown in a container view; onReady runs once the container is in front. */
public class CardHelper {
    public View containerView;
    public Runnable readyAction;

    public View getContainerView() {
        return containerView;
    }

    public void onReady() {
        if (readyAction != null) {
            readyAction.run();
        }
    }
}
