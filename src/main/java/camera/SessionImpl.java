package camera;

public class SessionImpl {
}
