package tripstatus;

public class TripStatusRepository {
}
