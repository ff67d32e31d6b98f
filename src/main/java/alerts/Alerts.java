package alerts;

public class Alerts {

}
