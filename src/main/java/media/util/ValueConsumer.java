package media.util;

public interface ValueConsumer {
}
