package styling;

public class TimeUtils {
}
