package joining;

public class JoinUtils {
}
