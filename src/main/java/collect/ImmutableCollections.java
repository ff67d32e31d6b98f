package collect;

public class ImmutableCollections {
}
