package app.lastlocation;

public class LastLocationListener {
}
