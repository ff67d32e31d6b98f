package media;

public class DrmSettings {
}
