package collect;

public class ImmutableListBuilder {
}
