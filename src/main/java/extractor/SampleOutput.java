package extractor;

public class SampleOutput {
}
