package app.records;

public class DocumentEntry {
}
