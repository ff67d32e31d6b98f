package app.contexts;

public class ContextResolver {
}
