package consumers;

public class CompleterConsumer {
}
