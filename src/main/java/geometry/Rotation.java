package geometry;

public class Rotation {
}
