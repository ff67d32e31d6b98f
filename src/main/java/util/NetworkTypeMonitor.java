package util;

public class NetworkTypeMonitor {
}
