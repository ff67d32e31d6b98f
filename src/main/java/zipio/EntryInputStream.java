package zipio;

public class EntryInputStream {
}
