package alerts;

public class AlertMessage {
    public Object Body;
    public long createdAt;
    public boolean read;
}
