package collect;

public class FixedListIterator {
}
