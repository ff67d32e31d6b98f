package callbacks;

public class CompleterCallback {
}
