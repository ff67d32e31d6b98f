package common;

public class Utils {
}
