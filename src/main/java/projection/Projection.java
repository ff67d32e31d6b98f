package projection;

public class Projection {
}
