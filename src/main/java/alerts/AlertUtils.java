package alerts;

public class AlertUtils {
}
