package card;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A card view and its rounded background: sets the padding that keeps the content off the shadow.
 */
public class CardHelper {
    public final Object cardView;
    public Object background;

    public CardHelper(View cardView, Drawable background) {
        this.cardView = cardView;
        this.background = background;
        cardView.setBackground(background);
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        ((View) cardView).setPadding(left, top, right, bottom);
    }
}
