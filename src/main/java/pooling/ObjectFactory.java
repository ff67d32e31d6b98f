package pooling;

/** Makes a new pooled object when the pool has none to give. */
public interface ObjectFactory {

    Object create();
}
