package w3;

/** A DRM key request: a the request data, b the licence server URL. */
public final class p_2 {
    public final byte[] a;
    public final String b;

    public p_2(byte[] data, String licenseServerUrl) {
        this.a = data;
        this.b = licenseServerUrl;
    }
}
