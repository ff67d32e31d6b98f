package area;

public class BoundingBox {
}
