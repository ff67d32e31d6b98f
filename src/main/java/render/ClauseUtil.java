package render;

public class ClauseUtil {
}
