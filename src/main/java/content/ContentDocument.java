package content;

public class ContentDocument {
}
