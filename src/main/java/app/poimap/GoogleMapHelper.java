package app.poimap;

public class GoogleMapHelper {
}
