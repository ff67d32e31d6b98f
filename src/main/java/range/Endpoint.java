package range;

public class Endpoint {
    public Object value;
}
