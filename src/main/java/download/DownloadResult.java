package download;

/**
 * The outcome of one download: whether it succeeded, the text it brought, and the error that
 * stopped it. The kind tells what was downloaded.
 */
public class DownloadResult {

    public final int kind;
    public boolean success;
    public Object data;
    public Exception error;

    public DownloadResult(int kind) {
        this.kind = kind;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final boolean isSuccessful() {
        return success;
    }

    /** What was downloaded and how it ended, for the download logs. */
    public final String getDescription() {
        return "kind " + kind + (success ? ": ok" : ": failed" + (error != null ? " (" + error + ")" : ""));
    }
}
