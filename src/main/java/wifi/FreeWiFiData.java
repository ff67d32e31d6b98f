package wifi;

public class FreeWiFiData {
}
