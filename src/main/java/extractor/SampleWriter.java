package extractor;

public class SampleWriter {
}
