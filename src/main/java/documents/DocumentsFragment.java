package documents;

public class DocumentsFragment {
}
