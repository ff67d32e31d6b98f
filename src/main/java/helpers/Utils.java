package helpers;

public class Utils {
}
