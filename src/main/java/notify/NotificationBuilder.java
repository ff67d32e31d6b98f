package notify;

import android.content.Context;

/**
 * {@link notifications.NotificationBuilder} under the name these callers use.
 */
public class NotificationBuilder extends notifications.NotificationBuilder {

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    /** The text cut to the length a notification keeps. */
    public static CharSequence styledText(CharSequence text) {
        return limitCharSequenceLength(text);
    }
}
