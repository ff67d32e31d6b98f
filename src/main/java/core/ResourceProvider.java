package core;

/** The supertype of resource factories. */
public interface ResourceProvider {
}
