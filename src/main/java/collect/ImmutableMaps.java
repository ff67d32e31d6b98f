package collect;

public class ImmutableMaps {
}
