package media;

public class GraphicsUrls {
}
