package scheduling;

public class DownloadResult {
    public boolean cancel() {
        return false;
    }
}
