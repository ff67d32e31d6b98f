package alerts;

/**
 * A notification of the trip stored in ZNOTIFICATION: the sku it is shown for, its voyage and
 * user, its message and its still-encrypted data.
 */
public class NotificationItem {

    public String sku;
    public int voyageMtripId;
    public int userMtripId;
    public String message;
    public String data;
}
