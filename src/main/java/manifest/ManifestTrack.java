package manifest;

public class ManifestTrack {
}
