package binding;

public class LocalBinder {
}
