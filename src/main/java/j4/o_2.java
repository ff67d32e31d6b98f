package j4;

/**
 * The extractor's input under its short name, with y skipping bytes.
 */
public interface o_2 extends ExtractorInput {
    void y(int length);
}
