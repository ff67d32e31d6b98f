package observers;

public class ObserverUtils {
}
