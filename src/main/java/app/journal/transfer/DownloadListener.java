package app.journal.transfer;

public class DownloadListener {
}
