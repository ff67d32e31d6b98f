package range;

public class Endpoint {
}
