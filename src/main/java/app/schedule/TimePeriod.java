package app.schedule;

public enum TimePeriod {
    ;
}
