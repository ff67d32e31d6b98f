package content;

/** A document of the content: its id, its file name and where it is downloaded from. */
public class ContentDocument {
    public String fileName;
    public int id;
    public String url;
}
