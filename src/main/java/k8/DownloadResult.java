package k8;

/**
 * {@link download.DownloadResult} under the name these callers use.
 */
public class DownloadResult extends download.DownloadResult {

    public DownloadResult(int kind) {
        super(kind);
    }
}
