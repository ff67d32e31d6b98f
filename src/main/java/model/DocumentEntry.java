package model;

/**
 * {@link app.documents.DocumentEntry} under the name these callers use.
 */
public class DocumentEntry extends app.documents.DocumentEntry {
}
