package concat;

public class ConcatUtils {
}
