package callbacks;

public class OutputCloseCallback {
}
