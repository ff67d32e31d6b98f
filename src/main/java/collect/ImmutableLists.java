package collect;

public class ImmutableLists {
}
