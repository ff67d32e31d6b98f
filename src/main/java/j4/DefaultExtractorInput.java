package j4;

public class DefaultExtractorInput {
}
