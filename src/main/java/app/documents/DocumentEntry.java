package app.documents;

public class DocumentEntry {
}
