package app.media;

public class FutureConsumer {
}
