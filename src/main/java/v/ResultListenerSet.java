package v;

public class ResultListenerSet {
}
