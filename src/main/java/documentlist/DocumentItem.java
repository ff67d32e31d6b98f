package documentlist;

public class DocumentItem {
}
