package alerts;

import java.util.Date;

public class AlertMessage {
    public Object Body;
    public Date createdAt;
    public boolean read;
}
