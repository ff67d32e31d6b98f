package nc;

/**
 * The answer to a location permission request of the trip screen: a when it is granted, b when it
 * is declined, c when it is to be asked again.
 */
public interface b_2 {
    void a();

    void b();

    void c();
}
