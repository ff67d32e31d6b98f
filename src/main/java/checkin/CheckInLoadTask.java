package checkin;

public class CheckInLoadTask {
}
