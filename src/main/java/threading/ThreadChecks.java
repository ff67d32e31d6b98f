package threading;

public class ThreadChecks {

    public static Object checkMainThread() {
        return null;
    }
}
