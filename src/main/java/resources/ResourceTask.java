package resources;

/**
 * One piece of work of a resource manager, run on its executor.
 */
public abstract class ResourceTask {
    public abstract void execute();
}
