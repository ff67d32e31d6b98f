package http;

/**
 * The form-data body of an upload, as app.net.MultipartBuilder, under this package's name.
 */
public class MultipartBuilder extends app.net.MultipartBuilder {
}
