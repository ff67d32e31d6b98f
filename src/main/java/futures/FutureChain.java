package futures;

public class FutureChain {
}
