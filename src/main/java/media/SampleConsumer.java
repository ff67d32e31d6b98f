package media;

/** Takes the samples read at a time from a stream. */
public interface SampleConsumer {
    void scheduleAlarm(long timeUs, ByteStream data);
}
