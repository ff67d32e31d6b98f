package binding;

/**
 * The two views of a swap and who is told when it is done.
 */
public class SwapViewHolder {
    public Object listener;
    public Object fromView;
    public Object toView;
}
