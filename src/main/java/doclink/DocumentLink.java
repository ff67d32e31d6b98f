package doclink;

public class DocumentLink {
}
