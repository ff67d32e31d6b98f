package media;

public class LiveSettings {
}
