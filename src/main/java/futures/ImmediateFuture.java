package futures;

public class ImmediateFuture {
}
