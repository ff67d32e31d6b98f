package camera;

public class SessionRepository {
}
