package alerts;

public class AlertHelper {
}
