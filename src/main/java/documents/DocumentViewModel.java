package documents;

public class DocumentViewModel {
}
