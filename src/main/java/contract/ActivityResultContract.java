package contract;

public class ActivityResultContract {

    public ActivityResultContract() {
    }

    public void parseResult(int a0, Object a1) {
    }
}
