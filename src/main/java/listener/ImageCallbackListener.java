package listener;

import com.velbevik.view.travel.menu.floating.TaltaNixActivity;

public class ImageCallbackListener {
    public final int kind;

    public ImageCallbackListener(TaltaNixActivity arg0, int kind) {
        this.kind = kind;
    }
}
