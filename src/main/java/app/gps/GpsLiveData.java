package app.gps;

public class GpsLiveData {
}
