package manifest;

public class ManifestReader {
}
