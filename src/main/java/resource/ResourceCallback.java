package resource;

public interface ResourceCallback {
}
