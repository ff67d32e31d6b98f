package app.support;

public class LastLocationListener {
}
