package manifest;

public class ManifestPeriod {
}
