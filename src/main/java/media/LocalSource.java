package media;

public class LocalSource {
}
