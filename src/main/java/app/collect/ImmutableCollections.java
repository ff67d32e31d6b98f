package app.collect;

public class ImmutableCollections {
}
