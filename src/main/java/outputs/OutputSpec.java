package outputs;

public class OutputSpec {
    public Object cropRect;
    public Object mirroring;
    public Object rotationDegrees;
}
