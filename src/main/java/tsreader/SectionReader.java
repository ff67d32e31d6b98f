package tsreader;

public interface SectionReader {
}
