package app.dispatch2;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** A popup's menu, as its item listeners (y1_2) and its dismiss listener (DeepLink) see it. */
public class LoggerWrapper extends MenuBuilder {
    public LoggerWrapper(Context context) {
        super(context);
    }
}
