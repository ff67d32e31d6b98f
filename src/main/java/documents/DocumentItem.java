package documents;

public class DocumentItem {
}
