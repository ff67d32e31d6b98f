package collect;

public class FixedListBuilder {
}
