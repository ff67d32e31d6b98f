package documents;

public class DocumentLoader {
    public Object context;
    public Object document;
    public Object documentId;
    public Object renderer;

    public static Object getPath(Object a0) {
        return null;
    }

    public Object deliver(Object a0) {
        return null;
    }

    public Object openRenderer(Object a0) {
        return null;
    }
}
