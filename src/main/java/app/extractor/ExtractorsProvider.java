package app.extractor;

public interface ExtractorsProvider {
}
