package binding;

/** Takes each item handed to it. */
public interface BindingListener {
    void accept(Object obj);
}
