package bridge;

public interface PlatformBridge {
}
