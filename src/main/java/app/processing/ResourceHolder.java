package app.processing;

public class ResourceHolder {
    public Object delegate;
    public Object enabled;
}
