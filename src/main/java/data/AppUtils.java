package data;

public class AppUtils {
}
