package app.loader;

public class DataLoader {
    public com.google.common.util.concurrent.h0_2 executor;

    public DataLoader() {
    }

    public Object load(byte[] a0) {
        return null;
    }
}
