package scheduling;

public class DownloadResult {
}
