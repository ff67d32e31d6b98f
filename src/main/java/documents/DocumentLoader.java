package documents;

public class DocumentLoader {

    public static Object getPath(Object a0) {
        return null;
    }
}
