package callbacks;

public class DateSelectedCallback {
    public Object run() {
        return null;
    }
}
