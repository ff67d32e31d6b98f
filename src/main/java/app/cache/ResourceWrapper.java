package app.cache;

public class ResourceWrapper {
}
