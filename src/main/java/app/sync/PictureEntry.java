package app.sync;

/**
 * A picture of a subject to download: the subject and the picture's address.
 */
public class PictureEntry {

    public int subjectId;
    public String url;
}
