package camera;

public class ReopenTask {
}
