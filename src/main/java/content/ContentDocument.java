package content;

public class ContentDocument {
    public Object fileName;
    public Object id;
    public Object url;
}
