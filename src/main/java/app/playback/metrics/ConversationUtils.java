package app.playback.metrics;

import app.links.ImageUrls;
import app.work.RequestHeaders;

/**
 * Formats a user id and a group id as a thread key.
 */
public abstract class ConversationUtils extends RequestHeaders {

    /**
     * For userId 7 and groupId 42 this gives user_7_group_42. Thread updates and upload URLs both
     * use this key, so its format must stay the same in both.
     */
    public static String userGroupKey(int userId, int groupId) {
        return String.format(ImageUrls.locale, "user_%d_group_%d", userId, groupId);
    }
}
