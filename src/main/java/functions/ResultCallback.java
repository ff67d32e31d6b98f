package functions;

public class ResultCallback {
}
