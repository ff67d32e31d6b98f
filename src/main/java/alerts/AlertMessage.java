package alerts;

public class AlertMessage {
    public Object Body;
    public Object createdAt;
    public boolean read;
}
