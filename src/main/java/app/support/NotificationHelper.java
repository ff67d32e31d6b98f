package app.support;

import java.util.HashMap;

/** Keeps, for each media session shown in a notification, the holder of its controller. */
public class NotificationHelper {
    public final HashMap<Object, Object> controllerMap = new HashMap<>();
}
