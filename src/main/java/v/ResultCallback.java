package v;

public class ResultCallback {
}
