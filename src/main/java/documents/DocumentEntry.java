/*
 * Carries six public Object fields and a no-argument constructor that sets none of them.
 */
package documents;

public class DocumentEntry {
    public Object basePath;
    public Object fileName;
    public Object id;
    public Object presignedUrl;
    public Object travelId;
    public Object url;

    public DocumentEntry() {
    }
}
