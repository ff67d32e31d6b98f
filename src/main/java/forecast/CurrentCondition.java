package forecast;

import java.time.OffsetDateTime;

public class CurrentCondition {
    public Object currentTemp;
    public OffsetDateTime date;
    public Object icon;
    public boolean isNow;
    public Object maxTemp;
    public Object minTemp;
}
