package media.util;

public interface ListenerEvent {
}
