package u5;

public class SessionCompatImpl {
}
