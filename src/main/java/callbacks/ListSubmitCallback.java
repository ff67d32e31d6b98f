package callbacks;

public class ListSubmitCallback {
}
