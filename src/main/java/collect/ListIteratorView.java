package collect;

public class ListIteratorView {
}
