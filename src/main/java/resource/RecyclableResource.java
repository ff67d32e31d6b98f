package resource;

/**
 * A resource whose memory can be given back.
 */
public interface RecyclableResource {

    void recycle();
}
