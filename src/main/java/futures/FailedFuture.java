package futures;

public class FailedFuture {
}
