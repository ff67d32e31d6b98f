package options;

public class ExtractOptions {
}
