package camera;

public class RequestQueue {
}
