package contract;

public class ActivityResultContract {
}
