package manifest;

public class ManifestGroup {
}
