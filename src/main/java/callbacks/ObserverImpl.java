package callbacks;

public class ObserverImpl {
}
