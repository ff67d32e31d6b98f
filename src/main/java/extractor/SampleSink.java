package extractor;

public class SampleSink {
}
