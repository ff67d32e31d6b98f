package tripstatus;

public class TripStatusRepository {
    public Object statusLiveData;
}
