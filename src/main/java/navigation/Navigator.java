package navigation;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.events.MessageEvent;

/** The screen event bus of app.events.Navigator, under the name these screens use. */
public class Navigator extends app.events.Navigator {

    public void post(MessageEvent event) {
        publish(event);
    }

    public static void openScreen(int code, FragmentActivity activity) {
        post(code);
    }

    public static void openPermissionScreen(int code, FragmentActivity activity) {
        post(code);
    }

    public static void notifyEvent(int code, FragmentActivity activity) {
        post(code);
    }

    public static void navigateTo(int code, FragmentActivity activity) {
        post(code);
    }

    public static void sendAction(int code, FragmentActivity activity) {
        post(code);
    }

    /** Starts intent; from a context that is no activity it needs a new task. */
    public static void start(Context context, Intent intent, boolean newTask) {
        if (newTask && !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
