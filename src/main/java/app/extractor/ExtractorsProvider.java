package app.extractor;

public class ExtractorsProvider {
}
