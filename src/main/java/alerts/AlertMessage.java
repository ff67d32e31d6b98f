package alerts;

import java.time.OffsetDateTime;

public class AlertMessage {
    public Object Body;
    public OffsetDateTime createdAt;
    public boolean read;
}
