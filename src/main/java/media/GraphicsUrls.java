package media;

/**
 * Addresses of the guide's graphics on the content server.
 */
public final class GraphicsUrls {

    public static final String BASE_URL = "https://cdn.service.example/graphics/";

    private GraphicsUrls() {
    }

    /** The address of a graphics file; a full address is kept as it is. */
    public static String buildGraphicsUrl(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        if (fileName.startsWith("http://") || fileName.startsWith("https://")) {
            return fileName;
        }
        return BASE_URL + fileName;
    }
}
