package listeners;

public class DownloadErrorListener {

}
