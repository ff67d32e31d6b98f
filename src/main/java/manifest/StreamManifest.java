package manifest;

public class StreamManifest {
}
