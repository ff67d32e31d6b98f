package concurrency;

public class FutureUtils {
}
