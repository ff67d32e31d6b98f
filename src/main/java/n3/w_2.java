package n3;

/** Media3's HandlerWrapper, as far as posting goes: c posts a runnable. */
public interface w_2 {
    boolean c(Runnable runnable);
}
