package app.zip;

public class EntryInputStream {
}
