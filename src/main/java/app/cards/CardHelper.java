package app.cards;

import android.app.Activity;
import android.widget.LinearLayout;

import app.listener2.ResultListener;

/** The trip screen's reminder card: a column of rows that report to the screen's listener. */
public class CardHelper extends cards.CardHelper {

    public CardHelper(ResultListener listener, Activity activity) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        this.container = column;
        this.listener = listener;
    }
}
