package app.cache;

public class ResourceListener {
}
