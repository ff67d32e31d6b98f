package app.sync;

/** The address of one file of the guide index, and when the server last changed it. */
public class UrlEntry {
    public String url;
    public long timestamp;
}
