package pending;

public interface ResultCallback {
}
