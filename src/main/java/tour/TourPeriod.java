package tour;

import install.InstallState;

public class TourPeriod {
    public Object rangeDates;
    public Object rolePeriod;
    public int timezoneId;
}
