package app.cards;

import android.app.Activity;

import com.globus.cosmos.guides.R;

import app.listener2.ResultListener;

/** The trip screen's menu row (menuItemContainerLL): rows of the menu's links that report to the screen's listener. */
public class CardHelper extends cards.CardHelper {

    public CardHelper(ResultListener listener, Activity activity) {
        this.container = activity.findViewById(R.id.menuItemContainerLL);
        this.listener = listener;
    }
}
