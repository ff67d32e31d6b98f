package resources;

/**
 * A session of a resource manager.
 */
public class ResourceSession {
    public final ResourceManager manager;

    public ResourceSession(ResourceManager manager) {
        this.manager = manager;
    }
}
