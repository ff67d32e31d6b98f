package codec;

/** Gives a new handler thread for a codec. */
public interface HandlerThreadSupplier {
    Object get();
}
