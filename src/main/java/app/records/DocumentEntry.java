package app.records;

/**
 * A travel document read from the documents table.
 */
public class DocumentEntry extends app.documents.DocumentEntry {
}
