package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * A NotificationCompat.Builder whose parts can also be set as fields; build() applies the fields
 * that were set before it builds.
 */
public class NotificationBuilder extends NotificationCompat.Builder {

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /** Icon, time and flags of the notification to build. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public String category;
    public int color;
    public int priority;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
        notification.when = 0;
    }

    /** The text cut to the length a notification keeps. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** Sets or clears the given Notification flag bits. */
    public final void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @Override
    public Notification build() {
        if (contentTitle != null) {
            setContentTitle(contentTitle);
        }
        if (contentText != null) {
            setContentText(contentText);
        }
        if (contentIntent != null) {
            setContentIntent(contentIntent);
        }
        if (category != null) {
            setCategory(category);
        }
        if (color != 0) {
            setColor(color);
        }
        if (priority != 0) {
            setPriority(priority);
        }
        if (notification.icon != 0) {
            setSmallIcon(notification.icon);
        }
        if (notification.when != 0) {
            setWhen(notification.when);
        }
        Notification built = super.build();
        built.flags |= notification.flags;
        return built;
    }

    public final Notification b() {
        return build();
    }
}
