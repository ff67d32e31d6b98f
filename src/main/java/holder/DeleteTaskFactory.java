package holder;

/**
 * Three values a login form keeps together. The booking form holds its first-name, last-name and
 * booking-reference fields (EditTextFrameLayout) in first, second and third, in that order; the
 * users of each form cast them back.
 */
public class DeleteTaskFactory {
    public Object first;
    public Object second;
    public Object third;
    public int kind;
    public boolean flag;

    public DeleteTaskFactory() {
    }

    public DeleteTaskFactory(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
