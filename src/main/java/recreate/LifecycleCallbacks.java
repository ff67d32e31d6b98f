package recreate;

public class LifecycleCallbacks {
}
