package app.cache;

public class WeakResource {
}
