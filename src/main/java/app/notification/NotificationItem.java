/*
 * A plain holder of five public fields with no behaviour.
 */
package app.notification;

public class NotificationItem {
    public String bodyKey;
    public String dataKey;
    public Object nid;
    public int userId;
    public int voyageId;
}
