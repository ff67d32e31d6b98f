package app.filetype;

public class DocumentEntry {
}
