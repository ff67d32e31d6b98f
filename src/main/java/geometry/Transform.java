package geometry;

public class Transform {
}
