package notifications;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

/**
 * The big-text style of a notification, with its text as a field.
 */
public class BigTextNotificationStyle extends NotificationCompat.BigTextStyle {

    public CharSequence bigText;

    @Override
    public void apply(androidx.core.app.NotificationBuilderWithBuilderAccessor builder) {
        if (bigText != null) {
            bigText(bigText);
        }
        super.apply(builder);
    }
}
