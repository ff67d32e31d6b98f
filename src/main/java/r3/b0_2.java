package r3;

/** Listener of an r3.a_2 receiver. */
public interface b0_2 {
}
