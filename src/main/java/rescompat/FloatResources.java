package rescompat;

public class FloatResources {
}
