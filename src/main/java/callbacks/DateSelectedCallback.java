package callbacks;

public class DateSelectedCallback {
}
