package documents;

public class DocumentsRefresh {
}
