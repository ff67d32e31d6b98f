package app.drawable;

/** A decoded resource handed on with the Resources that turn it into a drawable. */
public class ResourceWrapper extends app.resource.ResourceHolder {
    public final android.content.res.Resources resources;
    public final app.resource.ResourceHolder resource;

    public ResourceWrapper(android.content.res.Resources a0, app.resource.ResourceHolder a1) {
        this.resources = a0;
        this.resource = a1;
    }
}
