package extractor;

public interface MediaSourceListener {
}
