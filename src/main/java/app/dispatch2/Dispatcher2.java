package app.dispatch2;

public class Dispatcher2 {
    public Object auxiliaryTexture;
    public Object executor;
    public Object handler;
    public Object inputCount;
    public Object mainTexture;
    public Object outputSurfaces;
    public Object renderer;
}
