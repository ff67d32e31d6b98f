package app.logstore;

/** Limits of the event store: how many events one batch loads. */
public class LogStoreConfig {
    public final int loadBatchSize;

    public LogStoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }
}
