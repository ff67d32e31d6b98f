package extractor;

public class ExtractorSink {
}
