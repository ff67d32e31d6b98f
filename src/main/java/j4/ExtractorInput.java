package j4;

public class ExtractorInput {
}
