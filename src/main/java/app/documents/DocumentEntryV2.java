package app.documents;

public class DocumentEntryV2 {
}
