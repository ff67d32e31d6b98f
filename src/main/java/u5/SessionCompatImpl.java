package u5;

public class SessionCompatImpl {
    public Object mediaSession;
}
