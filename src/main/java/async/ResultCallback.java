package async;

public class ResultCallback {
}
