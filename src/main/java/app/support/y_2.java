package app.support;

public class y_2 {

    public y_2(android.os.Looper a0) {
    }
}
