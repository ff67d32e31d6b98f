package media;

public class LiveSettingsBuilder {
}
