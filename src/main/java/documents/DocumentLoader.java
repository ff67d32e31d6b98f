package documents;

public class DocumentLoader {
}
