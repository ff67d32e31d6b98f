package coroutine;

public class CoroutineUtils {
}
