package futures;

public interface ResultCallback {
}
