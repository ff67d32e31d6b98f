package media;

public interface SampleConsumer {
}
