package concurrent;

public class FutureUtils {
}
