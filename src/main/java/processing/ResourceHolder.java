package processing;

public class ResourceHolder {
    public Object executor;
    public Object handler;
    public Object inputCount;
    public Object outputSurfaces;
    public Object renderer;
}
