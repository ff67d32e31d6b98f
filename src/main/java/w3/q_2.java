package w3;

/** A DRM provisioning request: a the request data, b the default URL. */
public final class q_2 {
    public final byte[] a;
    public final String b;

    public q_2(byte[] data, String defaultUrl) {
        this.a = data;
        this.b = defaultUrl;
    }
}
