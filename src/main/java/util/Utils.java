package util;

public class Utils {
}
