package util;

public class ConnectionUtils {
}
