package app.drawable;

public class ResourceWrapper {

    public ResourceWrapper(android.content.res.Resources a0, app.resource.ResourceHolder a1) {
    }
}
